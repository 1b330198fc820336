/*
 * Sends HTTP POST requests and hands the outcome back on the main thread. post and postJson build
 * the body and content type. request then resolves the URL and reads the session token on the
 * calling thread, queues onStart, and runs the connection on a shared cached thread pool. The
 * worker writes the body, reads the normal or error stream, and passes status, text and any
 * exception to deliver, which picks the listener callback. All instances share the executor, while
 * the extra headers are fixed per instance.
 */
package com.caltatix.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.caltatix.main.SZApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Asynchronous HTTP POST client. Requests run on a background thread; the listener is called on
 * the main thread (onStart, then onSuccess or onFailure, then onFinish), never from inside
 * post/postJson.
 * <p>
 * Each URL is trimmed. When the Java system property {@code server} is set (for example
 * {@code http://127.0.0.1:8123}), it replaces the URL's scheme and host (and port); path and
 * query stay. When the session holds a token, it is also sent as the HTTP header {@code token}.
 */
public class AbHttpClient {

    /**
     * Milliseconds allowed to open the connection; a timeout ends as the generic network-failure
     * message.
     */
    private static final int CONNECT_TIMEOUT = 10000;
    /**
     * Milliseconds allowed for each read of the reply, not for the whole transfer.
     */
    private static final int READ_TIMEOUT = 30000;
    /**
     * Shared by every client; a cached pool starts a new thread when none is idle, so concurrent
     * requests do not wait behind each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * Kept by reference and iterated on the worker thread for each request.
     */
    private final Map<String, String> mHeaders;
    /**
     * Bound to the main looper, so every listener call runs on the UI thread whichever thread
     * posts it.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Neither constructor stores the context.
     */
    public AbHttpClient(Context context) {
        this(context, null);
    }

    /**
     * @param headers extra HTTP headers sent with every request; may be null
     */
    public AbHttpClient(Context context, Map<String, String> headers) {
        mHeaders = headers;
    }

    /**
     * Posts the parameters form-encoded; null params send an empty body.
     */
    public void post(String url, AbRequestParams params, AbStringHttpResponseListener listener) {
        // Example: params a=1 and b="x y" give the body a=1&b=x+y.
        String body = params == null ? "" : params.toFormBody();
        request(url, "application/x-www-form-urlencoded; charset=UTF-8", body, listener);
    }

    /**
     * Posts params.getJson() (called here, on the calling thread) as a JSON body; null params
     * send {}.
     */
    public void postJson(String url, AbJsonParams params, AbStringHttpResponseListener listener) {
        // getJson runs here, before any thread switch; a null return is also sent as {}.
        String body = params == null ? null : params.getJson();
        request(url, "application/json; charset=UTF-8", body == null ? "{}" : body, listener);
    }

    private void request(String url, final String contentType, final String body,
                         final AbStringHttpResponseListener listener) {
        // A null url throws here, on the caller's thread, before onStart is queued; the token is
        // read now, not when the request runs.
        final String target = resolveUrl(url);
        final String token = SZApplication.mApp.getSession().get("TOKEN");
        // Posted rather than called, so onStart never runs inside post/postJson; being queued on
        // the same handler before the result, it always runs first.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
            }
        });
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Stays 0 when the connection fails before a status arrives.
                int code = 0;
                String text;
                Throwable failure = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
                    try {
                        conn.setConnectTimeout(CONNECT_TIMEOUT);
                        conn.setReadTimeout(READ_TIMEOUT);
                        conn.setRequestMethod("POST");
                        conn.setDoOutput(true);
                        conn.setUseCaches(false);
                        conn.setRequestProperty("Content-Type", contentType);
                        if (mHeaders != null) {
                            for (Map.Entry<String, String> header : mHeaders.entrySet()) {
                                conn.setRequestProperty(header.getKey(), header.getValue());
                            }
                        }
                        if (!TextUtils.isEmpty(token)) {
                            conn.setRequestProperty("token", token);
                        }
                        // Content length counts UTF-8 bytes, not characters: the body 你好 is 6
                        // bytes.
                        byte[] bytes = body.getBytes("UTF-8");
                        conn.setFixedLengthStreamingMode(bytes.length);
                        OutputStream out = conn.getOutputStream();
                        try {
                            out.write(bytes);
                        } finally {
                            out.close();
                        }
                        // getResponseCode also returns 4xx/5xx statuses; their body comes from
                        // getErrorStream, which may be null and then reads as "".
                        code = conn.getResponseCode();
                        InputStream in = code >= 200 && code < 300
                                ? conn.getInputStream() : conn.getErrorStream();
                        text = readAll(in);
                    } finally {
                        // Runs after success and after any exception from the block above.
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    // Every exception (bad URL, timeout, read error) becomes the same user
                    // message; code keeps any status already read, so a read failure after a 200
                    // still carries 200.
                    failure = e;
                    text = "网络连接失败，请检查网络";
                }
                deliver(listener, code, text, failure);
            }
        });
    }

    private void deliver(final AbStringHttpResponseListener listener, final int code,
                         final String text, final Throwable failure) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A 2xx reply with no exception goes to onSuccess; any other reply goes to
                // onFailure with its body dropped, e.g. 404 gives 服务器错误(404) and a null error; an
                // exception goes to onFailure with the network message.
                if (failure == null && code >= 200 && code < 300) {
                    listener.onSuccess(code, text);
                } else if (failure == null) {
                    listener.onFailure(code, "服务器错误(" + code + ")", null);
                } else {
                    listener.onFailure(code, text, failure);
                }
                // onFinish always follows, whichever branch ran.
                listener.onFinish();
            }
        });
    }

    /**
     * Decodes as UTF-8 whatever charset the reply declares, and closes the stream in every case.
     */
    private static String readAll(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            return buffer.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /**
     * Trims the URL and, when the system property {@code server} is set, puts it in place of the
     * URL's scheme and host.
     */
    private static String resolveUrl(String url) {
        String trimmed = url.trim();
        String server = System.getProperty("server");
        if (TextUtils.isEmpty(server)) {
            return trimmed;
        }
        // Without "://" there is no host part to replace, so the trimmed URL is returned even when
        // server is set.
        int hostStart = trimmed.indexOf("://");
        if (hostStart < 0) {
            return trimmed;
        }
        hostStart += 3;
        int rest = hostStart;
        // The host part ends at the first /, ? or # after "://"; when none occurs, rest reaches
        // the end and the result is the server alone.
        while (rest < trimmed.length() && "/?#".indexOf(trimmed.charAt(rest)) < 0) {
            rest++;
        }
        String base = server.trim();
        // Trailing slashes are dropped because the kept remainder starts with its own /, which
        // would otherwise double.
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base + trimmed.substring(rest);
    }
}
