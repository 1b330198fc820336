/*
 * Draws every installment row of any plan type. The subclass converts one item to four strings,
 * and this class places them into a recycled row, adding the period and currency wording.
 */
package com.caltatix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltatix.R;

/**
 * 分期计划（待还明细、回款记录）的适配器：每行显示期数、时间、本息和状态，行布局 item_borrow_repay。
 * 子类用 {@link #texts} 从一期里取出这四项。
 */
public abstract class PlanAdapter<T> extends RowsAdapter<T> {
    public PlanAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The texts are built before the row is resolved, so the subclass sees only the item and
        // never the view. The array must hold at least four entries in the order period, time,
        // amount, status.
        String[] texts = texts(list.get(position));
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
        // For example, period "3" and amount "1050.00" display as "第3期" and "1050.00元"; time and
        // status are shown unchanged.
        viewHolder.tv_repay_period.setText("第" + texts[0] + "期");
        viewHolder.tv_repay_time.setText(texts[1]);
        viewHolder.tv_repay_amount.setText(texts[2] + "元");
        viewHolder.tv_repay_status.setText(texts[3]);
        return convertView;
    }

    /**
     * 一期的期数、时间、本息和状态的文字
     */
    protected abstract String[] texts(T item);

    class ViewHolder {
        TextView tv_repay_period;
        TextView tv_repay_time;
        TextView tv_repay_amount;
        TextView tv_repay_status;
    }

}
