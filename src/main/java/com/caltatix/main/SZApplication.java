/*
 * Stores itself as the static mApp at start-up, so other classes reach the session without a
 * Context. The Session wraps the private SharedPreferences file "session". AbHttpClient reads its
 * TOKEN for every request, hasLogin tests the same key, and logout wipes the file. The image
 * loader is set up once, with default settings.
 */
package com.caltatix.main;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.Map;

/**
 * The application: holds the login session and initialises Universal-Image-Loader, which the
 * home and personal-centre screens use.
 */
public class SZApplication extends Application {

    /**
     * Null until onCreate runs.
     */
    public static SZApplication mApp;

    private Session session;

    @Override
    public void onCreate() {
        super.onCreate();
        mApp = this;
        // Application.onCreate runs before any activity, so the session exists before a screen can
        // use it.
        session = new Session(getSharedPreferences("session", Context.MODE_PRIVATE));
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public Session getSession() {
        return session;
    }

    /**
     * 是否已登录: a non-empty TOKEN is stored.
     */
    public boolean hasLogin() {
        // An empty token counts as logged out, the same as a missing key.
        return !TextUtils.isEmpty(session.get("TOKEN"));
    }

    /**
     * 退出登录: forgets the token and every other user value.
     */
    public void logout() {
        session.clear();
    }

    /**
     * The user's values (TOKEN, phone, realname, ...), kept in SharedPreferences so that a login
     * survives a restart.
     */
    public static class Session {

        private final SharedPreferences prefs;

        Session(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        /**
         * @return the value, or null when the key was never set
         */
        public String get(String key) {
            // Values are written only with putString, so reading them as strings matches.
            return prefs.getString(key, null);
        }

        /**
         * Adds the entries to the session; keys not given keep their values. A null value removes
         * its key.
         */
        public void set(Map<String, String> values) {
            SharedPreferences.Editor editor = prefs.edit();
            for (Map.Entry<String, String> entry : values.entrySet()) {
                editor.putString(entry.getKey(), entry.getValue());
            }
            // apply writes to disk in the background, but the in-memory values change at once, so
            // an immediate get sees them.
            editor.apply();
        }

        void clear() {
            prefs.edit().clear().apply();
        }
    }
}
