/*
 * Shows one top-up per row with its time, amount and outcome, reusing recycled rows through a
 * ViewHolder in the row's tag.
 */
package com.caltatix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltatix.R;
import com.caltatix.entity.IncomeDetail;

/**
 * 收支明细"充值明细"页的适配器：每行显示充值时间、充值金额和充值状态。
 */
public class IncomeDetailAdapter extends RowsAdapter<IncomeDetail> {
    /**
     * @param status 所在页的明细类型；行的显示不需要它
     */
    public IncomeDetailAdapter(Context context, String status) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IncomeDetail detail = list.get(position);
        ViewHolder viewHolder;
        // Views are looked up only when a row is first inflated; recycled rows bring their holder
        // in the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_income_detail, null);
            viewHolder.tv_income_detail_time = (TextView) convertView.findViewById(R.id.tv_income_detail_time);
            viewHolder.tv_income_detail_money = (TextView) convertView.findViewById(R.id.tv_income_detail_money);
            viewHolder.tv_income_detail_status = (TextView) convertView.findViewById(R.id.tv_income_detail_status);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_income_detail_time.setText(detail.getAddtime());
        // The amount is shown unparsed: "50" gives "充值50元".
        viewHolder.tv_income_detail_money.setText("充值" + detail.getMoney() + "元");
        // 0 处理中，1 成功，2 失败
        String state = detail.getStatus();
        // Comparing from the constant side keeps a null status from throwing. Null and any code
        // other than 1 or 2 fall through to 处理中. All three fields are set on every call, so a
        // recycled row never keeps old text.
        if ("1".equals(state)) {
            viewHolder.tv_income_detail_status.setText("充值成功");
        } else if ("2".equals(state)) {
            viewHolder.tv_income_detail_status.setText("充值失败");
        } else {
            viewHolder.tv_income_detail_status.setText("处理中");
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_income_detail_time;
        TextView tv_income_detail_money;
        TextView tv_income_detail_status;
    }

}
