/*
 * Lets the user submit an email address for authentication. A text watcher enables the confirm
 * button and turns it red once the field holds non-blank text, and greys and disables it when the
 * field is blank. On confirm, Tool.isEmail checks the address, and only a valid one is posted with
 * the session token. Success shows the server message and closes the screen, failure shows the
 * message and keeps the screen open, and an unauthenticated reply goes to login.
 */
package com.caltatix.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.caltatix.R;
import com.caltatix.http.AbJsonParams;
import com.caltatix.http.HttpJSONResponse;
import com.caltatix.main.SZApplication;
import com.caltatix.util.AbToastUtil;
import com.caltatix.views.ClearEditText;
import com.caltatix.views.TitleView;
import com.caltatix.views.Tool;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EmailCenterActivity extends BaseActivity {

	private TitleView title;
	private ClearEditText et_emails;
	private TextView tv_affirm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_email_center);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initTitle() {
		title = (TitleView) findViewById(R.id.title);
        title.setTitle(R.string.email_authentication);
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
		// Only the confirm button is handled; other clicks routed here are ignored.
		if(v.equals(tv_affirm)){
			if(!Tool.isEmail(et_emails.getText().toString())){
				Tool.showTextToast(EmailCenterActivity.this, "您输入的邮箱有误!");
			}else{
				submitEmailData();
			}
	    }
	}

	@Override
	protected void initView() {
		 et_emails = (ClearEditText) findViewById(R.id.et_emails);
		tv_affirm = (TextView) findViewById(R.id.tv_affirm);
	}

	@Override
	protected void setData() {

	}
	/**
	 * 提交邮箱
	 */
	private void submitEmailData() {
		AbJsonParams params = new AbJsonParams() {
			@Override
			public String getJson() {
				Map<String,String> map= new HashMap<String, String>();
				map.put("token", SZApplication.mApp.getSession().get("TOKEN"));
				// The address is trimmed before sending, while the isEmail check ran on the
				// untrimmed text.
				map.put("email", et_emails.getText().toString().trim());
				return JSON.toJSONString(map);
			}
		};
		http.postJson("https://www.lendingapp.example/index.php?app&todo=emailstatus", params, new HttpJSONResponse() {
			@Override
			public void onSuccess(String message, JSONObject result) {
				Tool.showTextToast(EmailCenterActivity.this, message);
				// Closes the screen once the server accepts the address.
				finish();
			}

			@Override
			public void onFailed(String message) {
				AbToastUtil.showToast(EmailCenterActivity.this, message);

			}

			@Override
			public void onUnLogin() {
				toLogin(EmailCenterActivity.this);

			}
		});

	}

	@Override
	protected void setEvent() {
		tv_affirm.setOnClickListener(this);
		MyEditext onChange = new MyEditext();
		et_emails.addTextChangedListener(onChange);
	}
	private class MyEditext implements TextWatcher{

		@Override
		public void afterTextChanged(Editable s) {		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Whitespace-only input counts as empty, so spaces alone keep the button disabled.
			if(et_emails.getText().toString().trim().length()>0){
				tv_affirm.setBackgroundResource(R.drawable.btn_red_background);
				tv_affirm.setEnabled(true);
			}else{
				tv_affirm.setBackgroundResource(R.drawable.btn_xiao_gray_background);
				tv_affirm.setEnabled(false);
			}
		}
	}
}
