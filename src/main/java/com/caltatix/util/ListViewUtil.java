/*
 * Resizes a ListView so that its height covers every item plus the dividers between them, so the
 * list shows all its rows inside a ScrollView without scrolling itself.
 */
package com.caltatix.util;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewUtil {

    /**
     * ScrollView 中方法设置ListView高度
     * @param listView
     */
    public static void setHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter, the view's size is left unchanged.
        if (listAdapter == null) {
            return;
        }else{
            int totalHeight = 0;
            Log.i("ListViewUtil","list count:"+listAdapter.getCount());
            int len = listAdapter.getCount() ;
            for (int i = 0; i <len; i++) {
                // Each item is built fresh with no recycled view and measured with a zero
                // (unspecified) spec, so it takes its natural height. This calls getView for every
                // row, including rows that would be off-screen.
                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(0, 0);
                Log.i("ListViewUtil","item height:"+listItem.getMeasuredHeight() );
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Dividers sit only between items: 3 items of 50 px with a 2 px divider give 154. An
            // empty list gives 0 rather than a negative divider count.
            params.height = totalHeight + (listView.getDividerHeight() * Math.max(listAdapter.getCount()-1, 0));
            //mListView.getDividerHeight()获取子项间分隔符占用的高度
            //params.height最后得到整个ListView完整显示需要的高度
            listView.setLayoutParams(params);
        }

    }

}
