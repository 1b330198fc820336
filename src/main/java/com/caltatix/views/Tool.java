/*
 * Static helpers: money formatting through BigDecimal, MD5 hex digests, email and card-number
 * checks, masking, click throttling, app version lookup and comparison, and a shared toast. Number
 * inputs go through their decimal string form before BigDecimal, so 0.1f is scaled as "0.1" and
 * not as its binary value. lastClickTime and toast are static and shared by every caller.
 */
package com.caltatix.views;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.widget.Toast;

import com.caltatix.util.DensityUtil;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

/**
 * 工具类: 金额格式化、MD5、版本号、格式校验、脱敏显示、Toast
 */
public class Tool {

    private static final Pattern EMAIL = Pattern
            .compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    /** 两次点击的最小间隔(毫秒) */
    private static final long CLICK_INTERVAL = 800;
    /**
     * Shared by all callers, so a tap on one button also blocks a tap on any other within the
     * interval.
     */
    private static long lastClickTime;

    /**
     * Built from the application context, so keeping it in a static field does not hold an
     * activity.
     */
    private static Toast toast;

    /**
     * 金额(元)保留两位小数, 例如 "1234.5" -> "1234.50"; 空串时为 "0.00"
     * (未登录时已收款列表的应答没有 num, optString 得到 "")
     */
    public static String toDivAccount2(String account) {
        if (account.isEmpty()) {
            return "0.00";
        }
        // HALF_UP rounding: "2.345" becomes "2.35"; text that is not a number throws
        // NumberFormatException.
        return scale2(new BigDecimal(account.trim()));
    }

    /**
     * 保留两位小数
     */
    public static String toFFDouble(float value) {
        // String.valueOf gives the float's shortest decimal text, so 2.675f rounds from "2.675" to
        // "2.68".
        return scale2(new BigDecimal(String.valueOf(value)));
    }

    /**
     * 百分比等数值保留两位小数; NaN 时为 "0.00" (持有资产为0时各部分占比是 0/0)
     */
    public static String toFFDoubleForApr(double value) {
        if (Double.isNaN(value)) {
            return "0.00";
        }
        return scale2(new BigDecimal(String.valueOf(value)));
    }

    /**
     * 金额由元转为分(整数), 例如 "100.5" -> "10050"
     */
    public static String toCentsAccount(String account) {
        // Shifts two places, then rounds half up: "100.5" becomes "10050" and "0.005" becomes "1".
        return new BigDecimal(account.trim()).movePointRight(2)
                .setScale(0, RoundingMode.HALF_UP).toPlainString();
    }

    private static String scale2(BigDecimal value) {
        // toPlainString avoids exponent notation such as "1E+3".
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * MD5, 32位小写十六进制
     */
    public static String getMd5Value(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // Two hex digits per byte, high nibble first; the & 0xf drops the sign bits that
                // the shift carries in from negative bytes.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16));
                sb.append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 and UTF-8 are required on every Java platform, so these checked exceptions are
            // rethrown unchecked.
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 32位MD5, 与 {@link #getMd5Value(String)} 结果相同
     */
    public static String get32MD5Str(String str) {
        return getMd5Value(str);
    }

    /**
     * 显示Toast, 重复调用时复用同一个Toast
     */
    public static void showTextToast(Context context, String msg) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            // Reusing the toast makes rapid calls replace the text instead of queueing several
            // toasts.
            toast.setText(msg);
        }
        toast.show();
    }

    /**
     * 邮箱格式校验
     */
    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    /**
     * 银行卡号校验(Luhn算法)
     */
    public static boolean checkBankCard(String cardId) {
        // Only 12 to 19 digits are accepted; spaces or dashes fail.
        if (cardId == null || !cardId.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        boolean twice = false;
        // Starting at the rightmost digit, every second digit is doubled, minus 9 if the result
        // exceeds 9 (7 gives 14, then 5). For "4111111111111111": the leading 4 becomes 8, seven
        // doubled 1s give 14 and eight plain 1s give 8, for a total of 30, which passes.
        for (int i = cardId.length() - 1; i >= 0; i--) {
            int n = cardId.charAt(i) - '0';
            if (twice) {
                n *= 2;
                if (n > 9) {
                    n -= 9;
                }
            }
            sum += n;
            twice = !twice;
        }
        return sum % 10 == 0;
    }

    /**
     * 手机号脱敏, 例如 13812341234 -> 138****1234
     */
    public static String changeMobile(String mobile) {
        return mask(mobile, 3, 4);
    }

    /**
     * 身份证号脱敏, 只显示前4位和后4位
     */
    public static String changeIdentity(String identity) {
        return mask(identity, 4, 4);
    }

    private static String mask(String s, int head, int tail) {
        if (s == null) {
            return "";
        }
        // Strings no longer than head plus tail come back unmasked, e.g. "12345" for a mobile
        // number.
        if (s.length() <= head + tail) {
            return s;
        }
        StringBuilder sb = new StringBuilder(s.substring(0, head));
        // Each middle character becomes one star, so an 18-character ID with 4 and 4 shown gets 10
        // stars.
        for (int i = head; i < s.length() - tail; i++) {
            sb.append('*');
        }
        return sb.append(s.substring(s.length() - tail)).toString();
    }

    /**
     * 是否为快速重复点击(距上次点击不足800毫秒)
     */
    public static boolean isFastDoubleClick() {
        long time = SystemClock.uptimeMillis();
        long diff = time - lastClickTime;
        // A rejected tap does not move lastClickTime, so taps keep being refused only until 800 ms
        // after the last accepted one; a diff of 0 or less counts as a new click.
        if (diff > 0 && diff < CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * dp转px, 同 {@link DensityUtil#dip2px(Context, float)}
     */
    public static int dip2px(Context context, float dp) {
        return DensityUtil.dip2px(context, dp);
    }

    /**
     * 当前应用的版本名, 取不到时为 ""
     */
    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // versionName can be null when the manifest omits it.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 当前应用的版本号, 取不到时为 0
     */
    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 request only the basic package info.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 比较两个版本号(如 "1.2.10" 与 "1.2.9"), 按点分段逐段比较数字;
     * version1 较新时大于0, 相同时为0, 较旧时小于0
     */
    public static int compare(String version1, String version2) {
        // null counts as no segments, which compare like zeros, so compare(null, "0") is 0.
        String[] a = version1 == null ? new String[0] : version1.trim().split("\\.");
        String[] b = version2 == null ? new String[0] : version2.trim().split("\\.");
        // Missing segments count as 0, so "1.2" equals "1.2.0"; for "1.2.10" against "1.2.9" the
        // third segment, 10 > 9, decides.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? leadingNumber(a[i]) : 0;
            int y = i < b.length ? leadingNumber(b[i]) : 0;
            if (x != y) {
                // The result is only ever -1, 0 or 1.
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    /** 取一段版本号开头的数字, 例如 "10" -> 10, "3beta" -> 3, "" -> 0 */
    private static int leadingNumber(String part) {
        int n = 0;
        for (int i = 0; i < part.length() && Character.isDigit(part.charAt(i)); i++) {
            n = n * 10 + (part.charAt(i) - '0');
        }
        return n;
    }
}
