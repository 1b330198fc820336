/*
 * Shows one withdrawal per row, reusing recycled rows through a ViewHolder kept in the row's tag.
 */
package com.caltatix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltatix.R;
import com.caltatix.entity.CashDetail;

/**
 * 收支明细"提现明细"页的适配器：每行显示提现时间和到账金额。
 */
public class CashDetailAdapter extends RowsAdapter<CashDetail> {
    /**
     * @param status 所在页的明细类型；行的显示不需要它
     */
    public CashDetailAdapter(Context context, String status) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CashDetail detail = list.get(position);
        ViewHolder viewHolder;
        // A new row is inflated and its views are looked up once; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cash_detail, null);
            viewHolder.tv_cash_detail_time = (TextView) convertView.findViewById(R.id.tv_cash_detail_time);
            viewHolder.tv_cash_detail_money = (TextView) convertView.findViewById(R.id.tv_cash_detail_money);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_cash_detail_time.setText(detail.getAddtime());
        // The credited amount is shown as given, wrapped in text: "100.00" becomes "到账100.00元".
        // Both fields are rewritten on every call, so a recycled row never keeps the previous
        // item's text.
        viewHolder.tv_cash_detail_money.setText("到账" + detail.getCredited() + "元");
        return convertView;
    }

    class ViewHolder {
        TextView tv_cash_detail_time;
        TextView tv_cash_detail_money;
    }

}
