/*
 * Shows a short toast; every call creates a new Toast, unlike Tool.showTextToast, which reuses
 * one.
 */
package com.caltatix.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示工具
 */
public class AbToastUtil {

    /**
     * Shows text as a short toast.
     */
    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
