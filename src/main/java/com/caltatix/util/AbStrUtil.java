/*
 * Blank test; trim drops leading and trailing characters up to space, so tabs and newlines also
 * count as blank.
 */
package com.caltatix.util;

/**
 * 字符串工具
 */
public class AbStrUtil {

    /**
     * @return true when s is null or only blanks
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
