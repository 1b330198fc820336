/*
 * Loads the user's invitation statistics and share content, then lets the user open a share panel
 * or the official-site page. initView starts the invite request at once. Its callback hides the
 * loading bar, parses "appfx" into the ShareInfo mInfo, and fills in the reward total, the invitee
 * count and shareId. Tapping the share button builds a MoreWindow from mInfo and shareId.
 * onActivityResult passes results to the Umeng SSO handler for the request code when mController
 * is set.
 */
package com.caltatix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltatix.R;
import com.caltatix.entity.ShareInfo;
import com.caltatix.http.HttpJSONResponse;
import com.caltatix.util.AbJsonUtil;
import com.caltatix.util.AbToastUtil;
import com.caltatix.views.MoreWindow;
import com.caltatix.views.TitleView;
import com.caltatix.views.WebViewActivity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareFriendActivity extends BaseActivity {
    private TitleView title;
    private UMSocialService mController;
    private LinearLayout progressbar_linear;
    private TextView tv_total_money;
    private TextView tv_total_man;
    private ShareInfo mInfo;
    private TextView mShare;
    MoreWindow mMoreWindow;
    private String shareId;
    private TextView tv_link;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_share_friend);
        super.onCreate(savedInstanceState);
        // The loading bar is shown here and hidden by whichever request callback runs, success or
        // failure.
        progressbar_linear.setVisibility(View.VISIBLE);
    }


    @Override
    protected void initTitle() {
        title = (TitleView) findViewById(R.id.title);
        title.setTitle(R.string.share);
        title.setLeftImageButton(R.drawable.back);
        title.showLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareFriendActivity.this.finish();
            }
        });
    }

    @Override
    protected void initView() {
        initHttp();
        mShare = (TextView) findViewById(R.id.tv_share);
        tv_total_money = (TextView) findViewById(R.id.tv_total_money);
        tv_total_man = (TextView) findViewById(R.id.tv_total_man);
        progressbar_linear = (LinearLayout) findViewById(R.id.progressbar_linear);
        tv_link = (TextView) findViewById(R.id.tv_link);
    }

    private void initHttp() {
        String urlString = "https://www.app-server.example/index.php?app&todo=users/invite.do";
        http.post(urlString, null, new HttpJSONResponse() {
            @Override
            public void onSuccess(String info, JSONObject result) {
                progressbar_linear.setVisibility(View.GONE);

                JSONObject jsonObject = result.optJSONObject("appfx");
                mInfo = AbJsonUtil.fromJson(jsonObject.toString(), ShareInfo.class);

                try {
                    // getString throws JSONException when a key is missing, which skips the
                    // remaining fields. An empty string keeps the current text, or keeps the
                    // previous shareId.
                    if (!"".equals(result.getString("getReward")))
                        tv_total_money.setText(result.getString("getReward"));

                    if (!"".equals(result.getString("num")))
                        tv_total_man.setText(result.getString("num"));

                    if (!"".equals(result.getString("id")))
                        shareId = result.getString("id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String error) {
                AbToastUtil.showToast(context, error);
                progressbar_linear.setVisibility(View.GONE);
            }

            @Override
            public void onUnLogin() {
                toLogin(ShareFriendActivity.this);
            }
        });
    }

    @Override
    protected void setData() {
    }


    @Override
    protected void setEvent() {
        mShare.setOnClickListener(this);
        tv_link.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both checks run independently, so a view that matches neither does nothing.
        if (v.equals(mShare)) {
            showMoreWindow(v);
        }

        if(v.equals(tv_link)){
            Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
            intent.putExtra("title","官网链接");
            intent.putExtra("url","http://www.official-site.example");
            startActivity(intent);
        }

    }

    private void showMoreWindow(View v) {
        // The window is created on the first tap and then reused. Later taps show the same
        // instance, holding the mInfo and shareId captured when it was built.
        if (mMoreWindow == null) {
            mMoreWindow = new MoreWindow(this, mInfo, shareId);
            mMoreWindow.init();
        }
        mMoreWindow.showMoreWindow(v, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // mController is only read here, never assigned in this class. While it is null, a result
        // stops after the superclass handling.
        if (mController == null) {
            return;
        }
        // The Umeng config maps a request code to its SSO handler. When no handler is registered
        // for that code, nothing is forwarded.
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

}
