/*
 * Turns a TimerTask into a slow auto-scroll. The constructor puts the notices into a ListAdapter
 * on the given ListView, and each run posts a message so that the list scrolls on the thread that
 * built this object.
 */
package com.caltatix.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.caltatix.entity.resultinfo.NoticeInfos;

import java.util.List;
import java.util.TimerTask;

public class TimeTaskScroll extends TimerTask {
    private ListView listView = null;
    private ListAdapter listAdapter;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this task.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Scroll the list by one pixel on the UI thread
            listView.smoothScrollBy(1, 0);
        }
    };

    public TimeTaskScroll(Context context, ListView listView, List<NoticeInfos> list) {
        this.listView = listView;
        listAdapter = new ListAdapter(context, list);
        listView.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void run() {
        // run executes on the timer's thread, so it only posts an empty message and does no view
        // work itself.
        Message message = handler.obtainMessage();
        handler.sendMessage(message);
    }

}
