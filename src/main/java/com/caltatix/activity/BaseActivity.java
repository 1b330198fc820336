/*
 * Gives every screen the same start-up. The shared fields are filled before the four abstract
 * hooks run, and every screen must implement onClick because the class is a View.OnClickListener.
 */
package com.caltatix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.caltatix.http.AbHttpClient;
import com.caltatix.main.SZApplication;

/**
 * Base of the app's screens. Subclasses set their content view before calling super.onCreate,
 * which then prepares context, http and TAG and runs initTitle, initView, setData and setEvent.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    protected Context context;
    protected AbHttpClient http;
    protected String TAG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These are set before the hooks run, so initView and the later hooks can already use
        // context, http and TAG.
        context = this;
        http = new AbHttpClient(this);
        TAG = getClass().getSimpleName();
        initTitle();
        initView();
        setData();
        setEvent();
    }

    protected abstract void initTitle();

    protected abstract void initView();

    protected abstract void setData();

    protected abstract void setEvent();

    /**
     * The session is no longer valid: forgets it and opens the login screen.
     */
    protected void toLogin(Context context) {
        // The logout runs before the login screen is started, so that order is fixed. This
        // activity is not finished here and stays on the back stack.
        SZApplication.mApp.logout();
        context.startActivity(new Intent(context, LoginActivity.class));
    }
}
