/*
 * Owns one growing list per adapter. Pages are appended to it and it is cleared on refresh, and
 * each change is followed by notifyDataSetChanged so the list view redraws.
 */
package com.caltatix.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表的适配器共有的部分：持有行的数据，追加、清空和计数；子类只写 getView。
 */
public abstract class RowsAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> list = new ArrayList<T>();

    public RowsAdapter(Context context) {
        this.context = context;
    }

    /**
     * 追加到已有的行后面；刷新时先调用 clearData。
     */
    public void AddData(List<T> list) {
        // The elements are copied into this adapter's own list, so later changes to the caller's
        // list do not show up here.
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
}
