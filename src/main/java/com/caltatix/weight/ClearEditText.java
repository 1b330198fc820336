/*
 * The same widget under a second package name, so layouts can use either class; both constructors
 * forward unchanged.
 */
package com.caltatix.weight;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 带清除按钮的输入框, 与 {@link com.caltatix.views.ClearEditText} 相同.
 */
public class ClearEditText extends com.caltatix.views.ClearEditText {

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
