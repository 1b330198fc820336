/*
 * Watches the SMS store: on each change it reads the body of the newest inbox message and keeps
 * the first run of 4 to 8 digits for getstrContent. It then posts message 2 to the handler it was
 * built with. The same handler is passed to super, so onChange runs on that handler's thread and
 * the code is stored before the message is queued.
 */
package com.caltatix.service;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信观察者: 短信库变化时读取收件箱最新一条短信中的验证码(4到8位数字),
 * 保存供 {@link #getstrContent()} 取用, 并向 handler 发送 what 为 2 的消息.
 * 没有短信库或没有读短信权限时不做处理.
 */
public class SMSContentObserver extends ContentObserver {

    /** 读到验证码时发给 handler 的消息 */
    private static final int MSG_OUTBOXCONTENT = 2;
    private static final Uri SMS_INBOX = Uri.parse("content://sms/inbox");
    /**
     * The quantifier is greedy, so find takes at most eight digits of a longer run, e.g.
     * "1234567890" yields "12345678".
     */
    private static final Pattern CODE = Pattern.compile("\\d{4,8}");

    private Context mContext;
    private Handler mHandler;
    private String strContent;

    public SMSContentObserver(Context context, Handler handler) {
        super(handler);
        mContext = context;
        mHandler = handler;
    }

    @Override
    public void onChange(boolean selfChange) {
        String body = latestSmsBody();
        if (body == null) {
            return;
        }
        Matcher m = CODE.matcher(body);
        // No match keeps the previous code and sends no message.
        if (m.find()) {
            strContent = m.group();
            mHandler.obtainMessage(MSG_OUTBOXCONTENT).sendToTarget();
        }
    }

    private String latestSmsBody() {
        Cursor cursor = null;
        try {
            // Only the body column is read, and "date desc" puts the newest row first, so
            // moveToFirst lands on the latest message; an empty inbox falls through to null.
            cursor = mContext.getContentResolver().query(SMS_INBOX, new String[] {"body"},
                    null, null, "date desc");
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // No SMS provider, or READ_SMS not granted.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /** 最近读到的验证码, 未读到时为 null */
    public String getstrContent() {
        return strContent;
    }
}
