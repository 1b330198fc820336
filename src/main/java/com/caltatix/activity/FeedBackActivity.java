/*
 * Sends feedback text and a contact email to the server along with the session token. onClick
 * reads both fields, trimmed, and refuses to send if either is empty, prompting for the first one
 * missing. On success both fields are cleared so the same feedback is not sent twice. On failure
 * they are kept for a retry, and an unauthenticated reply goes to login.
 */
package com.caltatix.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.caltatix.R;
import com.caltatix.http.AbJsonParams;
import com.caltatix.http.HttpJSONResponse;
import com.caltatix.main.SZApplication;
import com.caltatix.util.AbToastUtil;
import com.caltatix.views.TitleView;
import com.caltatix.weight.ClearEditText;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FeedBackActivity extends BaseActivity {

	private EditText etContent;
	private ClearEditText etFeedEtEmail;
	private TitleView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_feed_back);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initTitle() {
		title = (TitleView) findViewById(R.id.title);
        title.setTitle(R.string.feed_back);
        title.setLeftImageButton(R.drawable.back);
        title.showLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


	}

	@Override
	public void onClick(View v) {
		// Handles any click without checking which view it came from. Both values are final so the
		// anonymous params object can read them when it serialises.
		final String content=etContent.getText().toString().trim();
        final String email=etFeedEtEmail.getText().toString().trim();
        // Content is checked before email, so with both fields empty only the feedback prompt
        // shows.
        if (TextUtils.isEmpty(content)){
			AbToastUtil.showToast(FeedBackActivity.this,"请输入您的反馈信息");
        }else if (TextUtils.isEmpty(email)){
            AbToastUtil.showToast(FeedBackActivity.this,"请输入您的邮箱地址");
        }else {
            AbJsonParams params = new AbJsonParams(){
                @Override
                public String getJson() {
                    Map<String,String> map= new HashMap<String, String>();
                    map.put("token",SZApplication.mApp.getSession().get("TOKEN"));
                    map.put("content",content);
                    map.put("email", email);
                    return JSON.toJSONString(map);
                }
            };
            http.postJson("https://www.lendingapp.example/index.php?app&todo=user_fan", params, new HttpJSONResponse() {
                @Override
                public void onSuccess(String message, JSONObject result) {
                    AbToastUtil.showToast(FeedBackActivity.this,message);
                    // The fields are cleared only here, so the user's text stays in place after a
                    // failed request.
                    etFeedEtEmail.setText("");
                    etContent.setText("");
                }

                @Override
                public void onFailed(String message) {
                    AbToastUtil.showToast(FeedBackActivity.this,message);

                }

                @Override
                public void onUnLogin() {
                    toLogin(FeedBackActivity.this);
                }
            });
        }


	}

	@Override
	protected void initView() {
		etContent = (EditText) findViewById(R.id.et_content);
		etFeedEtEmail = (ClearEditText) findViewById(R.id.et_feed_et_email);

	}

	@Override
	protected void setData() {

	}


	@Override
	protected void setEvent() {
		
	}
}
