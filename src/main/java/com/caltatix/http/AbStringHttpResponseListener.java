/*
 * Declares the four callbacks through which AbHttpClient reports one request; HttpJSONResponse
 * builds its envelope callbacks on top of them.
 */
package com.caltatix.http;

/**
 * 字符串响应监听. AbHttpClient calls it on the main thread, never from inside post/postJson:
 * onStart(), then onSuccess(statusCode, body) for a 2xx reply or onFailure(statusCode, text, error)
 * otherwise, then onFinish().
 * <p>
 * It declares no fields and no other methods, because callers subclass it anonymously and use the
 * names of their enclosing class inside.
 */
public abstract class AbStringHttpResponseListener {

    public abstract void onStart();

    /**
     * Called only for status 200–299; content is the body decoded as UTF-8, possibly empty.
     */
    public abstract void onSuccess(int statusCode, String content);

    /**
     * @param statusCode the HTTP status, or 0 when no reply arrived
     * @param content    a message that can be shown to the user
     * @param error      the cause, or null for a non-2xx reply
     */
    public abstract void onFailure(int statusCode, String content, Throwable error);

    /**
     * Runs after either outcome, so cleanup placed here runs once per request.
     */
    public abstract void onFinish();
}
