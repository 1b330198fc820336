/*
 * Converts dp to pixels; adding 0.5 before the int cast rounds to nearest, e.g. 3dp at density 1.5
 * gives 4.5 + 0.5 = 5.
 */
package com.caltatix.util;

import android.content.Context;

/**
 * 尺寸转换
 */
public class DensityUtil {

    /**
     * dp to pixels for the screen of context, rounded.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
