/*
 * Shows one investment per row with the project name, a time and the amount, reusing recycled rows
 * through a ViewHolder in the tag.
 */
package com.caltatix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltatix.R;
import com.caltatix.entity.InvestDetail;

/**
 * 收支明细"投资明细"页的适配器：每行显示项目名称、投资时间和投资金额。
 */
public class InvestDetailAdapter extends RowsAdapter<InvestDetail> {
    /**
     * @param status 所在页的明细类型；行的显示不需要它
     */
    public InvestDetailAdapter(Context context, String status) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InvestDetail detail = list.get(position);
        ViewHolder viewHolder;
        // Lookups happen once per inflated row; later calls read the holder back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_invest_detail, null);
            viewHolder.tv_invest_detail_name = (TextView) convertView.findViewById(R.id.tv_invest_detail_name);
            viewHolder.tv_invest_detail_time = (TextView) convertView.findViewById(R.id.tv_invest_detail_time);
            viewHolder.tv_invest_detail_money = (TextView) convertView.findViewById(R.id.tv_invest_detail_money);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_invest_detail_name.setText(detail.getName());
        // The time shown is the entity's verify_time field.
        viewHolder.tv_invest_detail_time.setText(detail.getVerify_time());
        // The amount is displayed as received: "2000" becomes "投资2000元". Every field is rewritten
        // on each call, so a recycled row shows only this item.
        viewHolder.tv_invest_detail_money.setText("投资" + detail.getAccount() + "元");
        return convertView;
    }

    class ViewHolder {
        TextView tv_invest_detail_name;
        TextView tv_invest_detail_time;
        TextView tv_invest_detail_money;
    }

}
