/*
 * Adapter for MyInvest records shown with the invest_returned_list layout: name, htime and
 * formatted amount. Rows are appended by AddData and emptied by clearData, and each calls
 * notifyDataSetChanged. getView reuses a tagged ViewHolder and gives the last row a 20dp bottom
 * padding.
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
import com.caltatix.entity.MyInvest;
import com.caltatix.views.Tool;

import java.util.ArrayList;
import java.util.List;

public class InvestAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty and grows only through AddData. All reads index into this list by position.
     */
    private List<MyInvest> list = new ArrayList<MyInvest>();
    private String status = "5";

    public InvestAdapter(Context context, String status) {
        this.context = context;
        this.status = status;
    }

    /**
     * Appends to the existing rows, so callers that want a fresh page must call clearData first.
     */
    public void AddData(List<MyInvest> mList) {
        list.addAll(mList);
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
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.invest_returned_list, null);
            viewHolder.returned_title = (TextView) convertView.findViewById(R.id.returned_title);
            viewHolder.returned_time = (TextView) convertView.findViewById(R.id.returned_time);
            viewHolder.returned_money = (TextView) convertView.findViewById(R.id.returned_money);
            convertView.setTag(viewHolder);
            // Assigning this after setTag still works because the tag holds the same ViewHolder
            // object, so reused rows see the field.
            viewHolder.borrowing_listview_detail = (TextView) convertView.findViewById(R.id.borrowing_listview_detail);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.returned_title.setText(list.get(position).getBorrow_name());
        String time = list.get(position).getHtime();
        viewHolder.returned_time.setText(time);
        // The money string is formatted by Tool.toDivAccount2 before display.
        viewHolder.returned_money.setText(Tool.toDivAccount2(list.get(position).getMoney()));
        // Rows have no top padding and 15dp on the sides. Only the last row gets 20dp at the
        // bottom, and it is reset on every bind because views are recycled.
        if (list.size() > 0 && position == list.size() - 1) {
            convertView.setPadding(Tool.dip2px(context, 15), 0, Tool.dip2px(context, 15),
                    Tool.dip2px(context, 20));
        } else {
            convertView.setPadding(Tool.dip2px(context, 15), 0, Tool.dip2px(context, 15), 0);
        }
        viewHolder.borrowing_listview_detail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ReceiveDetailActivity.class);
            }
        });
        return convertView;
    }

    /**
     * Caches the child views of one inflated row between binds.
     */
    class ViewHolder {
        // 标题
        TextView returned_title;
        // 时间
        TextView returned_time;
        // 钱
        TextView returned_money;

        TextView borrowing_listview_detail;
    }
}
