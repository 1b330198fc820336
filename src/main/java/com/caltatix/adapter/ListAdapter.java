/*
 * Feeds a ticker that never reaches an end. It reports an effectively endless row count and maps
 * every position back onto the short notice list. Each row shows a title, and a tap opens the full
 * notice with its name, content and publish time.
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
import com.caltatix.activity.NoticeDetailActivity;
import com.caltatix.entity.resultinfo.NoticeInfos;

import java.util.List;

/**
 * 首页滚动公告的适配器（不是 android.widget.ListAdapter）。TimeTaskScroll 每 20ms 把列表
 * 往下滚一个像素，所以条目数是"无限"的，第 position 行显示第 position % size 条公告。
 * 点击一条公告打开公告详情。
 */
public class ListAdapter extends BaseAdapter {
    private Context context;
    private List<NoticeInfos> list;

    public ListAdapter(Context context, List<NoticeInfos> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // An empty list gives zero rows, which also keeps the modulo in getItem and getView from
        // dividing by zero.
        return list.size() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position % list.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Wraps around the list: with 3 notices, position 7 shows notice 7 % 3 = 1.
        final NoticeInfos notice = list.get(position % list.size());
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_notice, null);
            viewHolder.tv_home_notice_name = (TextView) convertView.findViewById(R.id.tv_home_notice_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_home_notice_name.setText(notice.getName());
        // The listener is replaced on every bind, so a recycled row opens the notice it now shows,
        // not the one it was created for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NoticeDetailActivity.class);
                // The detail screen receives the fields as three plain string extras rather than
                // as one object.
                intent.putExtra("names", notice.getName());
                intent.putExtra("contents", notice.getContent());
                intent.putExtra("publishs", notice.getPublish());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tv_home_notice_name;
    }

}
