/*
 * Lists borrow records (MyBorrow) with name, date, amount and progress percentage, and opens
 * DaiHuanDetailActivity for a row when its detail view is tapped. Pages are appended through
 * AddData and emptied with clearData, and both refresh the list. The status passed at construction
 * decides whether the detail view is shown and the title coloured red. Rows are recycled through a
 * ViewHolder kept in the view's tag.
 */
package com.caltatix.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caltatix.R;
import com.caltatix.activity.DaiHuanDetailActivity;
import com.caltatix.http.entity.MyBorrow;
import com.caltatix.views.Tool;

import java.util.ArrayList;
import java.util.List;

public class ReimbursementAdapter extends BaseAdapter {
    private Context context;
    private FragmentActivity activity;
    private List<MyBorrow> list = new ArrayList<MyBorrow>();
    private String status = "2";

    public ReimbursementAdapter(Context context, String status) {
        this.context = context;
        this.status = status;
    }

    /**
     * Appends rather than replaces, so successive pages accumulate until clearData is called.
     */
    public void AddData(List<MyBorrow> list) {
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
        // Final so the click listener below can read it; the listener is replaced on every bind,
        // so a reused row opens the record it currently shows.
        final MyBorrow borrow = list.get(position);
        ViewHolder viewHolder;
        // Views are looked up once, when a row is first inflated; later binds reuse the holder
        // stored in the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.borrowing_listview_reimburesment, null);
            viewHolder.borrowing_listview_title = (TextView) convertView.findViewById(R.id.borrowing_listview_title);
            viewHolder.borrowing_listview_date = (TextView) convertView.findViewById(R.id.borrowing_listview_date);
            viewHolder.borrowing_listview_money = (TextView) convertView.findViewById(R.id.borrowing_listview_money);
            viewHolder.borrowing_listview_status = (TextView) convertView.findViewById(R.id.borrowing_listview_status);
            viewHolder.borrowing_listview_detail = (TextView) convertView
                    .findViewById(R.id.borrowing_listview_detail);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Status never changes after construction, so every row of one adapter takes the same
        // branch.
        if (status.equals("2")) {
            viewHolder.borrowing_listview_detail.setVisibility(View.VISIBLE);
            viewHolder.borrowing_listview_title.setTextColor(context.getResources().getColor(R.color.common_red));
        }
        viewHolder.borrowing_listview_title.setText(list.get(position).getBorrow_name());

        // Only the date part of the add time is shown
        String time_ok;
        // A 19-character value holding a date and a time keeps only its first 10 characters; a
        // value of 10 or fewer characters is shown unchanged.
        if(list.get(position).getAddtime().length() > 10){
            time_ok = list.get(position).getAddtime().substring(0,10);
        }else{
            time_ok = list.get(position).getAddtime();
        }
        viewHolder.borrowing_listview_date.setText(time_ok);
        viewHolder.borrowing_listview_money.setText(list.get(position).getMoney());
        // The progress value is shown with a percent sign, so a value of 45 displays as "45%".
        viewHolder.borrowing_listview_status.setText(list.get(position).getJindu() + "%");

        // Only the last row gets the larger bottom padding Tool.dip2px(context, 20), while the
        // others get 0; with 5 rows only position 4 gets it.
        if (list.size() > 0 && position == (list.size() - 1)) {
            convertView.setPadding(Tool.dip2px(context, 15), Tool.dip2px(context, 15), Tool.dip2px(context, 15),
                    Tool.dip2px(context, 20));
        } else {
            convertView.setPadding(Tool.dip2px(context, 15), Tool.dip2px(context, 15), Tool.dip2px(context, 15), 0);
        }
        viewHolder.borrowing_listview_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DaiHuanDetailActivity.class);
                // The record id reaches the detail screen under the key "eid".
                intent.putExtra("eid", borrow.getId());
                context.startActivity(intent);

            }
        });

        return convertView;
    }

    /**
     * Caches the five text views of one row so findViewById runs only when the row is inflated.
     */
    class ViewHolder {
        TextView borrowing_listview_title;
        TextView borrowing_listview_date;
        TextView borrowing_listview_money;
        TextView borrowing_listview_status;
        TextView borrowing_listview_detail;
    }

}
