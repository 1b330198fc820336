package com.caltatix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caltatix.R;
import com.caltatix.entity.BorrowInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 领取记录（一笔投资的回款计划）的适配器：每行显示期数、应收时间、应收本息和回款状态。
 */
public class ReceiveDetailAdapter extends BaseAdapter {
    private Context context;
    private List<BorrowInfo> list = new ArrayList<BorrowInfo>();

    public ReceiveDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * 追加到已有的行后面。
     */
    public void AddData(List<BorrowInfo> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BorrowInfo info = list.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_receive_detail, null);
            viewHolder.tv_receive_period = (TextView) convertView.findViewById(R.id.tv_receive_period);
            viewHolder.tv_receive_time = (TextView) convertView.findViewById(R.id.tv_receive_time);
            viewHolder.tv_receive_amount = (TextView) convertView.findViewById(R.id.tv_receive_amount);
            viewHolder.tv_receive_status = (TextView) convertView.findViewById(R.id.tv_receive_status);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_receive_period.setText("第" + info.getOrder() + "期");
        viewHolder.tv_receive_time.setText(info.getRepay_time());
        viewHolder.tv_receive_amount.setText(info.getRepay_account() + "元");
        // 0 待收，1 已收
        viewHolder.tv_receive_status.setText("1".equals(info.getStatus()) ? "已收" : "待收");
        return convertView;
    }

    class ViewHolder {
        TextView tv_receive_period;
        TextView tv_receive_time;
        TextView tv_receive_amount;
        TextView tv_receive_status;
    }

}
