/*
 * Supplies a JSON request body as one string that AbHttpClient.postJson sends unchanged, with null
 * sent as {}.
 */
package com.caltatix.http;

/**
 * JSON 请求体. AbHttpClient.postJson calls getJson() on the calling thread, so it may read views,
 * the intent and the session. It has no other members: callers override it in anonymous classes
 * that use the names of their enclosing class.
 */
public abstract class AbJsonParams {

    public abstract String getJson();
}
