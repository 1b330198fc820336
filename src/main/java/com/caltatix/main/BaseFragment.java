/*
 * Creates the fragment's HTTP client in onCreate from the header field, which is null unless a
 * subclass assigns it first, for example in a field initializer. toLogin ends an expired session.
 */
package com.caltatix.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.caltatix.activity.LoginActivity;
import com.caltatix.http.AbHttpClient;

import java.util.Map;

/**
 * Base of the tab and page fragments. It gives them an HTTP client that is ready before their
 * onCreateView runs, the extra headers for clients they build themselves, and toLogin.
 * Subclasses declare their own (private) initView/setData/... methods, so this class has none.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Created in onCreate; some subclasses replace it with their own client.
     */
    protected AbHttpClient http;

    /**
     * Extra HTTP headers for AbHttpClient; none are set (null).
     */
    protected Map<String, String> header;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so http is ready there but not in a constructor or
        // field initializer.
        http = new AbHttpClient(getActivity(), header);
    }

    /**
     * The session is no longer valid: forgets it and opens the login screen.
     */
    protected void toLogin(Context context) {
        // Clearing first means the login screen starts with hasLogin() false.
        SZApplication.mApp.logout();
        // The current screen is not finished, so Back returns to it.
        context.startActivity(new Intent(context, LoginActivity.class));
    }
}
