/*
 * Lists settled repayments (Settlement) with borrow name, repayment time and the repaid amount
 * after the prefix "已还". Data is appended with AddData and removed with clearData, each followed
 * by a refresh, and rows are recycled through a ViewHolder stored in the view tag. Rows in this
 * adapter have no click handling.
 */
package com.caltatix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caltatix.R;
import com.caltatix.entity.Settlement;
import com.caltatix.views.Tool;

import java.util.ArrayList;
import java.util.List;

public class SettlementAdapter extends BaseAdapter {
    private Context context;
    private List<Settlement> list = new ArrayList<Settlement>();

    public SettlementAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends, so repeated calls accumulate rows until clearData is called.
     */
    public void AddData(List<Settlement> list) {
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
        ViewHolder viewHolder;
        // Only a newly inflated row looks up its views; a recycled one reads them back from the
        // tag set here.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.settlement_listview, null);
            viewHolder.settlement_listview_title = (TextView) convertView.findViewById(R.id.settlement_listview_title);
            viewHolder.settlement_listview_date = (TextView) convertView.findViewById(R.id.settlement_listview_date);
            viewHolder.settlement_listview_money = (TextView) convertView.findViewById(R.id.settlement_listview_money);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.settlement_listview_title.setText(list.get(position).getBorrow_name());

        String time = list.get(position).getRepayment_time();
        viewHolder.settlement_listview_date.setText(time);
        // The amount from getMoney is shown as is after the prefix, with no formatting.
        viewHolder.settlement_listview_money.setText("已还" + list.get(position).getMoney());
        // Only the final position gets bottom padding Tool.dip2px(context, 20); with a single row,
        // position 0 is both first and last and gets it.
        if (list.size() > 0 && position == (list.size() - 1)) {
            convertView.setPadding(Tool.dip2px(context, 15), Tool.dip2px(context, 15), Tool.dip2px(context, 15),
                    Tool.dip2px(context, 20));
        } else {
            convertView.setPadding(Tool.dip2px(context, 15), Tool.dip2px(context, 15), Tool.dip2px(context, 15), 0);
        }
        return convertView;
    }

    /**
     * Caches the three text views of one row for each inflated view.
     */
    class ViewHolder {
        TextView settlement_listview_title;
        TextView settlement_listview_date;
        TextView settlement_listview_money;
    }

}
