/*
 * Turns the raw outcome of a request into three callbacks, decided by the JSON envelope of a
 * successful reply. Failed requests skip parsing and go straight to onFailed. onStart and onFinish
 * are left empty, so subclasses implement only onSuccess, onFailed and onUnLogin.
 */
package com.caltatix.http;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the server's envelope {"istrue": bool, "status": 1|0|-1, "info": "...", "result": {...}}:
 * status -1 (not logged in) calls onUnLogin(); otherwise istrue true calls onSuccess(info, result)
 * with result never null, and istrue false calls onFailed(info). A body that is not such an object
 * and a failed request call onFailed with a message for the user.
 * <p>
 * Like its supertype it declares no fields and no methods other than the callbacks.
 */
public abstract class HttpJSONResponse extends AbStringHttpResponseListener {

    public abstract void onSuccess(String message, JSONObject result);

    public abstract void onFailed(String message);

    public abstract void onUnLogin();

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        JSONObject envelope;
        try {
            envelope = new JSONObject(content);
        } catch (JSONException e) {
            // Also covers an empty body or a non-JSON page returned with a 2xx status.
            onFailed("数据解析失败");
            return;
        }
        // status is checked first, so -1 means onUnLogin even when istrue is true; a missing
        // status counts as 0.
        if (envelope.optInt("status", 0) == -1) {
            onUnLogin();
        } else if (envelope.optBoolean("istrue", false)) {
            JSONObject data = envelope.optJSONObject("result");
            // A missing info arrives as "", and a missing result as an empty object, so callers
            // can use opt methods without a null check.
            onSuccess(envelope.optString("info"), data == null ? new JSONObject() : data);
        } else {
            onFailed(envelope.optString("info"));
        }
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        // The status and exception are dropped; only the message reaches onFailed, e.g. 服务器错误(500)
        // or the network message.
        onFailed(content);
    }
}
