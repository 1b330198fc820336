/*
 * List adapter that draws MyBorrow records with the borrowing_listview layout. Rows are appended
 * by AddData and removed all at once by clearData, and both call notifyDataSetChanged so the
 * attached list redraws. getView reuses recycled row views through a ViewHolder kept in each
 * view's tag. It fills in the title, date, amount and progress percentage, and gives the last row
 * extra bottom padding.
 */
package com.caltatix.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caltatix.R;
import com.caltatix.http.entity.MyBorrow;
import com.caltatix.views.Tool;

import java.util.ArrayList;
import java.util.List;

public class BorrowingAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty and grows only through AddData. getCount, getItem and getView all index into
     * it, so valid positions are 0 to size-1.
     */
    private List<MyBorrow> list = new ArrayList<MyBorrow>();
    private FragmentActivity activity;
    private String status = "1";

    public BorrowingAdapter(Context context, String status) {
        this.context = context;
        this.status = status;
    }

    /**
     * Appends rather than replaces, so passing the same list twice shows its rows twice. A null
     * argument throws from addAll.
     */
    public void AddData(List<MyBorrow> mList) {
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
        MyBorrow mBorrow = list.get(position);
        // Only a new row is inflated and has its child views looked up. A recycled row already
        // carries its ViewHolder in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.borrowing_listview, null);
            viewHolder.borrowing_listview_title = (TextView) convertView
                    .findViewById(R.id.borrowing_listview_title);
            viewHolder.borrowing_listview_date = (TextView) convertView
                    .findViewById(R.id.borrowing_listview_date);
            viewHolder.borrowing_listview_money = (TextView) convertView
                    .findViewById(R.id.borrowing_listview_money);
            viewHolder.borrowing_listview_status = (TextView) convertView
                    .findViewById(R.id.borrowing_listview_status);
            viewHolder.borrowing_listview_detail = (TextView) convertView
                    .findViewById(R.id.borrowing_listview_detail);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.borrowing_listview_title.setTextColor(context.getResources().getColor(
                R.color.common_orange));
        viewHolder.borrowing_listview_title.setText(list.get(position).getBorrow_name());
        String time = "";
        // Keeps only the first 10 characters of addtime, so a 19-character value is cut to 10 and
        // a value of 10 or fewer characters is shown as is. A null addtime throws here.
        if(list.get(position).getAddtime().length() > 10)
        {
        	time = list.get(position).getAddtime().substring(0,10);
        }else
        {
        	time = list.get(position).getAddtime();
        }
       
        viewHolder.borrowing_listview_date.setText(time);
        viewHolder.borrowing_listview_money.setText(list.get(position).getMoney());
        // Progress is shown with a percent sign appended, so a jindu of 45 displays as 45%.
        viewHolder.borrowing_listview_status.setText(list.get(position).getJindu() + "%");
        // Every row gets 15dp padding on the left, top and right. Only the last row gets 20dp at
        // the bottom. Padding is set on each bind because a recycled view may have been the last
        // row before.
        if (list.size() > 0 && position == list.size() - 1) {
            convertView.setPadding(Tool.dip2px(context, 15), Tool.dip2px(context, 15),
                    Tool.dip2px(context, 15), Tool.dip2px(context, 20));
        } else {
            convertView.setPadding(Tool.dip2px(context, 15), Tool.dip2px(context, 15),
                    Tool.dip2px(context, 15), 0);
        }
        return convertView;
    }

    /**
     * Caches one inflated row's child views so that reuse skips findViewById.
     */
    class ViewHolder {
        TextView borrowing_listview_date;
        TextView borrowing_listview_title;
        TextView borrowing_listview_money;
        TextView borrowing_listview_status;
        TextView borrowing_listview_detail;
    }
}
