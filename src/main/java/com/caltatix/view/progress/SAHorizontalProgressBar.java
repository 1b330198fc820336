/*
 * Draws a rounded track and, over it, a rounded fill whose right edge sits at progress percent of
 * the width. setAnimProgress clamps the target, cancels any running animator and animates the int
 * field progress from its current value. Each frame stores the new value and invalidates the view,
 * and onDraw reads that field.
 */
package com.caltatix.view.progress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 红色水平进度条(0-100), 进度变化时以动画过渡到新值.
 */
public class SAHorizontalProgressBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private ValueAnimator animator;
    private int progress;

    public SAHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(0xFFEEEEEE);
        barPaint.setColor(0xFFE84A4A);
    }

    /**
     * 以动画方式将进度设为 percent(0-100); 再次调用时取消上一次动画
     */
    public void setAnimProgress(int percent) {
        // Clamps the target, e.g. 150 becomes 100 and -5 becomes 0.
        final int target = Math.max(0, Math.min(100, percent));
        if (animator != null) {
            animator.cancel();
        }
        // Starts from the current value, which may be mid-animation, so a replaced run continues
        // from where it stopped instead of jumping.
        animator = ValueAnimator.ofInt(progress, target);
        // 10 ms per percent plus 100 ms, so 0 to 60 takes 700 ms and an unchanged target still
        // runs 100 ms.
        animator.setDuration(10L * Math.abs(target - progress) + 100);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /** 高度为 wrap_content 时取 4dp */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize uses this 4dp height for wrap_content, caps it under an AT_MOST limit and
        // takes an EXACTLY height as given.
        int height = (int) (4 * getResources().getDisplayMetrics().density + 0.5f);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        // The float division keeps fractions: width 300 at progress 45 puts the right edge at 135.
        rect.right = getWidth() * progress / 100f;
        canvas.drawRoundRect(rect, radius, radius, barPaint);
    }
}
