/*
 * Gives views a click effect: each click shrinks and fades the view to nothing over DURATION
 * milliseconds, then restores its scale and alpha at once.
 */
package com.caltatix.explosion;

import android.content.Context;
import android.view.View;

/**
 * 点击"爆炸"效果: 被点击的控件缩小并淡出, 然后恢复原样.
 */
public class ExplosionField {

    private static final long DURATION = 300;

    /**
     * The context is not stored; instances hold no state.
     */
    public ExplosionField(Context context) {
    }

    /**
     * 为 view 设置点击事件, 点击时播放效果; view 为 null 时不做处理
     */
    public void addListener(View view) {
        if (view == null) {
            return;
        }
        // setOnClickListener replaces any click listener the view already had.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                explode(v);
            }
        });
    }

    private void explode(final View view) {
        // A second click mid-effect cancels the first run, whose end action is then skipped; the
        // new run starts from the current partial values and restores the view when it ends.
        view.animate().cancel();
        view.animate().scaleX(0f).scaleY(0f).alpha(0f).setDuration(DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // All three values must be reset, or the view would stay invisible.
                        view.setScaleX(1f);
                        view.setScaleY(1f);
                        view.setAlpha(1f);
                    }
                }).start();
    }
}
