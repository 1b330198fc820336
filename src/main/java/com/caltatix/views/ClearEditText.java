/*
 * EditText that puts a clear icon in the right compound-drawable slot only while it is focused and
 * non-empty. Focus and text changes recompute the icon. A touch released inside the icon's column
 * clears the text, and the left, top and bottom drawables are left as they are.
 */
package com.caltatix.views;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮的输入框: 获得焦点且有内容时右侧显示"×", 点击"×"清空内容.
 */
public class ClearEditText extends EditText {

    private Drawable clearDrawable;

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // The icon is a square 1.2 times the text size, e.g. 40px text gives 48px.
        int size = (int) (getTextSize() * 1.2f);
        clearDrawable.setBounds(0, 0, size, size);
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit zone runs from the width minus the total right padding (icon plus padding) to
        // the width minus the plain padding, which is the icon's column. It is checked only on
        // ACTION_UP and only while the icon is shown, and the event still goes to super so that
        // focus and cursor handling continue.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()
                && event.getX() <= getWidth() - getPaddingRight()) {
            // Clearing triggers onTextChanged, which hides the icon again.
            setText("");
        }
        return super.onTouchEvent(event);
    }

    /** 有焦点且内容不为空时显示清除按钮 */
    private void updateClearIcon() {
        // onTextChanged runs inside EditText's constructor, before clearDrawable is set.
        if (clearDrawable == null) {
            return;
        }
        Drawable[] d = getCompoundDrawables();
        Drawable right = isFocused() && length() > 0 ? clearDrawable : null;
        // Skips setCompoundDrawables when nothing changed, avoiding a relayout on every keystroke.
        if (d[2] != right) {
            setCompoundDrawables(d[0], d[1], right, d[3]);
        }
    }
}
