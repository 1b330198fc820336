// Stand-in for afinal's FinalHttp (net.tsz.afinal), which no registry serves: only its file download.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Downloads a URL to a file on a background thread; the callbacks come on the main looper.
 * The URL is trimmed, and when the system property "server" is set its scheme and host replace
 * the URL's, keeping path and query (as AbHttpClient does).
 */
public class FinalHttp {
    private static final long LOADING_INTERVAL_MS = 200;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Returns nothing, unlike afinal's download, which returns an HttpHandler through which the
     * download can be stopped; here it always runs to its end or to a failure.
     */
    public void download(final String url, final String target, final AjaxCallBack<File> callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                load(url, target, callBack);
            }
        }, "FinalHttp-download").start();
    }

    private void load(String url, String target, final AjaxCallBack<File> callBack) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(address(url)).openConnection();
            final int code = conn.getResponseCode();
            if (code < HttpURLConnection.HTTP_OK || code >= HttpURLConnection.HTTP_MULT_CHOICE) {
                final String message = conn.getResponseMessage();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(null, code, message);
                    }
                });
                return;
            }
            final long total = conn.getContentLengthLong();
            final File file = new File(target);
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                long last = 0;
                long posted = -1;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    long now = System.currentTimeMillis();
                    if (now - last >= LOADING_INTERVAL_MS) {
                        last = now;
                        posted = done;
                        postLoading(callBack, total, done);
                    }
                }
                if (posted != done) {
                    postLoading(callBack, total, done);
                }
            } finally {
                out.close();
                in.close();
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess(file);
                }
            });
        } catch (final Exception e) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onFailure(e, 0, e.getMessage());
                }
            });
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void postLoading(final AjaxCallBack<File> callBack, final long total, final long done) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onLoading(total, done);
            }
        });
    }

    private static String address(String url) throws MalformedURLException {
        String result = url.trim();
        String server = System.getProperty("server");
        if (server != null && server.trim().length() > 0) {
            URL parsed = new URL(result);
            String base = server.trim();
            while (base.endsWith("/")) {
                base = base.substring(0, base.length() - 1);
            }
            result = base + parsed.getFile();
        }
        return result;
    }
}
