/*
 * Lists payment entries (ReturneInfos) with borrow name, time and a money amount formatted by
 * Tool.toDivAccount2, and opens ReceiveDetailActivity when a row is tapped. The status fixed at
 * construction picks the money prefix: "1" gives "待收", and any other value gives "还款". Pages are
 * appended by AddData and emptied by clearData.
 */
package com.caltatix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caltatix.R;
import com.caltatix.activity.ReceiveDetailActivity;
import com.caltatix.entity.ReturneInfos;
import com.caltatix.views.Tool;

import java.util.ArrayList;
import java.util.List;

public class ReturnsAdapter extends BaseAdapter {
    private Context context;
    private List<ReturneInfos> list = new ArrayList<ReturneInfos>();
    private String status = "1";

    public ReturnsAdapter(Context context, String status) {
        this.context = context;
        this.status = status;
    }

    /**
     * Appends, so the list keeps growing until clearData empties it.
     */
    public void AddData(List<ReturneInfos> list) {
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
        // Final so the row click listener can read this entry; the listener is set again on each
        // bind, so a reused row opens its current entry.
        final ReturneInfos mInvest = list.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_return_payment_detail, null);
            viewHolder.tv_returns_title = (TextView) convertView.findViewById(R.id.tv_returns_title);
            viewHolder.tv_returs_date = (TextView) convertView.findViewById(R.id.tv_returs_date);
            viewHolder.tv_returs_moneys = (TextView) convertView.findViewById(R.id.tv_returs_moneys);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_returns_title.setText(mInvest.getBorrow_name());
        String time = mInvest.getHtime();

        // Both branches set the same date text; only the money prefix differs.
        if (status.equals("1")) {
            viewHolder.tv_returs_moneys.setText("待收" + Tool.toDivAccount2(mInvest.getMoney()));
            viewHolder.tv_returs_date.setText(time);
        } else {
            viewHolder.tv_returs_moneys.setText("还款" + Tool.toDivAccount2(mInvest.getMoney()));
            viewHolder.tv_returs_date.setText(time);
        }
        // The whole row is the click target here, not a separate detail view.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ReceiveDetailActivity.class);
                // The tender id reaches the detail screen under the key "btid".
                intent.putExtra("btid", mInvest.getTender_id());
                context.startActivity(intent);
            }
        });
        // The last row gets bottom padding Tool.dip2px(context, 20) and all others get 0; with 3
        // rows only position 2 gets it.
        if (list.size() > 0 && position == (list.size() - 1)) {
            convertView.setPadding(Tool.dip2px(context, 15), Tool.dip2px(context, 15), Tool.dip2px(context, 15),
                    Tool.dip2px(context, 20));
        } else {
            convertView.setPadding(Tool.dip2px(context, 15), Tool.dip2px(context, 15), Tool.dip2px(context, 15), 0);
        }
        return convertView;
    }

    /**
     * Holds a row's three text views so they are found once per inflated view.
     */
    class ViewHolder {
        TextView tv_returns_title;
        TextView tv_returs_date;
        TextView tv_returs_moneys;
    }

}
