/*
 * Submits real-name verification: the user enters a name and an ID number, and a POST sends them
 * with the session token. A shared TextWatcher enables tv_affirm and changes its background only
 * while both fields hold non-blank text. onClick repeats an emptiness check before calling submit.
 * On success the screen closes, a not-logged-in reply goes to toLogin, and other failures show the
 * server message.
 */
package com.caltatix.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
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

/**
 * 实名认证
 * 
 */
public class CertificationActivity extends BaseActivity {

	private ClearEditText et_real_cardid,et_real_name;
	private TitleView title;
	private TextView tv_affirm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_certification);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initTitle() {
		title = (TitleView) findViewById(R.id.title);
		title.setTitle(R.string.real_name_authentication);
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
		if (v.equals(tv_affirm)) {
			// This check uses untrimmed text, while the watcher and submit use trimmed text, so a
			// field of only spaces passes here and is sent as an empty string.
			if (TextUtils.isEmpty(et_real_name.getText().toString())){
				Tool.showTextToast(this, "用户名不能为空!");
			}else if (TextUtils.isEmpty(et_real_cardid.getText().toString())) {
				Tool.showTextToast(this, "身份证号不能为空!");
			} else {
				submit();
			}
		}
	}

	@Override
	protected void initView() {
		et_real_name = (ClearEditText) findViewById(R.id.met_real_name);
		et_real_cardid = (ClearEditText) findViewById(R.id.et_real_cardid);
		tv_affirm = (TextView) findViewById(R.id.tv_affirm);
	}

	@Override
	protected void setData() {
		
	}

	private void submit() {
		AbJsonParams params = new AbJsonParams() {

			@Override
			public String getJson() {

				// The map is built when the request body is serialized, so it reads the fields'
				// text at that moment rather than at click time.
				Map<String, String> map = new HashMap<String, String>();
				map.put("token", SZApplication.mApp.getSession().get("TOKEN"));
				map.put("realname", et_real_name.getText().toString().trim());
				map.put("cardid", et_real_cardid.getText().toString().trim());
				return JSON.toJSONString(map);
			}

		};
		http.postJson("https://www.service-host.example/index.php?app&todo=realstatus", params,
				new HttpJSONResponse() {

					@Override
					public void onUnLogin() {
						toLogin(CertificationActivity.this);
					}

					@Override
					public void onFailed(String message) {
						AbToastUtil.showToast(CertificationActivity.this, message);
					}

					@Override
					public void onSuccess(String message, JSONObject result) {
						Tool.showTextToast(CertificationActivity.this, "认证成功！");
						finish();
					}
				});
	}

	@Override
	protected void setEvent() {
		tv_affirm.setOnClickListener(this);
		MyEditext onchange = new MyEditext();
		et_real_name.addTextChangedListener(onchange);
		et_real_cardid.addTextChangedListener(onchange);
	}

	private class MyEditext implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Both fields are read on every change rather than only s, so one watcher instance can
			// serve both fields.
			if (et_real_name.getText().toString().trim().length() > 0 && et_real_cardid.getText().toString().trim().length()>0) {
				tv_affirm.setBackgroundResource(R.drawable.btn_red_background);
				tv_affirm.setEnabled(true);
			}else{
				tv_affirm.setBackgroundResource(R.drawable.btn_xiao_gray_background);
				tv_affirm.setEnabled(false);
			}
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void afterTextChanged(Editable s) {
		}
	}
}
