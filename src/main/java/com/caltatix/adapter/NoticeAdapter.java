/*
 * Lists notices with title and publish time. The row layout comes from the caller and must contain
 * views with the ids tv_title and tv_time. Tapping a row passes the whole NoticeInfo, parcelled,
 * to the detail screen.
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
import com.caltatix.activity.NoticeDetailsActivity;
import com.caltatix.entity.NoticeInfo;

import java.util.List;

/**
 * 公告列表的适配器：每行显示标题和发布时间，点击打开公告详情。
 * 直接使用调用者给的 List（MessageCenterActivity 改完列表后只调用 notifyDataSetChanged）。
 */
public class NoticeAdapter extends BaseAdapter {
    private Context context;
    /**
     * Layout id supplied by the caller, inflated for each new row.
     */
    private int resource;
    private List<NoticeInfo> list;

    public NoticeAdapter(Context context, int resource, List<NoticeInfo> list) {
        this.context = context;
        this.resource = resource;
        this.list = list;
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
        final NoticeInfo info = list.get(position);
        ViewHolder viewHolder;
        // Only new rows are inflated and searched; recycled rows reuse the holder from their tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(resource, null);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_title.setText(info.getName());
        viewHolder.tv_time.setText(info.getPublish());
        // Set again on each bind because rows are recycled; the final info captured here is the
        // item now shown.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NoticeDetailsActivity.class);
                // NoticeInfo is Parcelable, so the intent carries the item as one object rather
                // than as separate strings.
                intent.putExtra(NoticeDetailsActivity.ITEM, info);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tv_title;
        TextView tv_time;
    }

}
