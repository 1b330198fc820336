/*
 * Colours each run of digits in a SpannableString; a multi-digit run such as "12" gets a single
 * span.
 */
package com.caltatix.views;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文字高亮工具
 */
public class KeywordUtil {

    private static final Pattern NUMBER = Pattern.compile("\\d+");

    /**
     * 将文字中的数字标为红色, 例如倒计时 "1天2小时3分4秒" 中的 1、2、3、4
     */
    public static CharSequence getTextNum(String text) {
        SpannableString s = new SpannableString(text);
        Matcher m = NUMBER.matcher(text);
        while (m.find()) {
            // A new span is created for each match because one span object can be attached only
            // once, and SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at a number's edges
            // uncoloured.
            s.setSpan(new ForegroundColorSpan(Color.parseColor("#E84A4A")), m.start(), m.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }
}
