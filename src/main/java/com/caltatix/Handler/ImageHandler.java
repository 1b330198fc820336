package com.caltatix.Handler;

import android.os.Handler;
import android.os.Message;

import com.caltatix.fragment.HomeFragment;

import java.lang.ref.WeakReference;

/**
 * @describe 处理Handler
 */
public class ImageHandler extends Handler {

    public static final long MSG_DELAY = 3000;
    public static final int MSG_UPDATE_IMAGE = 1;
    public static final int MSG_KEEP_SILENT = 2;
    protected static final int MSG_BREAK_SILENT = 3;
    public static final int MSG_PAGE_CHANGED = 4;

    /**
     * Held weakly so queued delayed messages do not keep the fragment reachable after it goes
     * away.
     */
    private WeakReference<HomeFragment> weakReference;
    /**
     * Page shown last. It goes up by one per tick and is overwritten by MSG_PAGE_CHANGED; the
     * first tick shows page 1000.
     */
    private int currentItem = 999;

    public ImageHandler(WeakReference<HomeFragment> wk) {
        this.weakReference = wk;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        HomeFragment homeFragment = weakReference.get();
        // Every message first drops a queued MSG_UPDATE_IMAGE, so at most one auto-advance is
        // pending. Any message other than MSG_UPDATE_IMAGE or MSG_BREAK_SILENT leaves the carousel
        // stopped.
        if (homeFragment != null) {
            if (homeFragment.handler.hasMessages(MSG_UPDATE_IMAGE)) {
                homeFragment.handler.removeMessages(MSG_UPDATE_IMAGE);
            }
        } else {
            // activity,暂停轮播
            return;
        }
        switch (msg.what) {
            // Moves to the next page, then queues the next tick: one page each MSG_DELAY.
            case MSG_UPDATE_IMAGE:
                currentItem++;
                homeFragment.homeViewPager.setCurrentItem(currentItem);
                homeFragment.handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                break;
            case MSG_KEEP_SILENT:
                // 只要不发送消息就暂停了
                break;
            case MSG_BREAK_SILENT:
                homeFragment.handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                break;
            case MSG_PAGE_CHANGED:
                // 记录当前的页号，避免播放的时候页面显示不正确。
                currentItem = msg.arg1;
                break;
            default:
                break;
        }
    }
}
