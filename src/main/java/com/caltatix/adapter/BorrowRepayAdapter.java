package com.caltatix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caltatix.R;
import com.caltatix.http.entity.BorrowRepay;

import java.util.ArrayList;
import java.util.List;

/**
 * 待还明细（一笔借款的还款计划）的适配器：每行显示期数、应还时间、应还本息和还款状态。
 */
public class BorrowRepayAdapter extends BaseAdapter {
    private Context context;
    private List<BorrowRepay> list = new ArrayList<BorrowRepay>();

    public BorrowRepayAdapter(Context context) {
        this.context = context;
    }

    /**
     * 追加到已有的行后面；刷新时先调用 clearData。
     */
    public void AddData(List<BorrowRepay> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        if (list != null) {
            list.clear();
            notifyDataSetChanged();
        }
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
        BorrowRepay repay = list.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_borrow_repay, null);
            viewHolder.tv_repay_period = (TextView) convertView.findViewById(R.id.tv_repay_period);
            viewHolder.tv_repay_time = (TextView) convertView.findViewById(R.id.tv_repay_time);
            viewHolder.tv_repay_amount = (TextView) convertView.findViewById(R.id.tv_repay_amount);
            viewHolder.tv_repay_status = (TextView) convertView.findViewById(R.id.tv_repay_status);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_repay_period.setText("第" + repay.getOrder() + "期");
        viewHolder.tv_repay_time.setText(repay.getRepayment_time());
        viewHolder.tv_repay_amount.setText(repay.getRepayment_account() + "元");
        // 0 未还，1 已还
        viewHolder.tv_repay_status.setText("1".equals(repay.getStatus()) ? "已还" : "未还");
        return convertView;
    }

    class ViewHolder {
        TextView tv_repay_period;
        TextView tv_repay_time;
        TextView tv_repay_amount;
        TextView tv_repay_status;
    }

}
