/*
 * Lets a logged-in user change the login password. The old and new password fields share one text
 * watcher, which enables the confirm button only when both hold non-blank text. A click checks the
 * lengths, then posts MD5 digests of both passwords along with the session token; on success the
 * user is sent back to the login screen. A separate toggle switches the new-password field between
 * masked and visible input, and a link opens the forgot-password screen.
 */
package com.caltatix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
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

public class UpdatePasswordActivity extends BaseActivity {
	private TitleView title;

	private ClearEditText et_old_pwd;
	private ClearEditText et_new_password;
	private TextView tv_affirm;
	private View tv_forget_pwd;
	private TextView tv_set;
	
	/**
	 * Starts true, so the first tap on the toggle reveals the new password; it flips on every tap.
	 */
	private boolean isHidden=true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_update_password);
		// tv_set is only assigned in initView, so setListeners is placed after super.onCreate and
		// must not run before that view lookup.
		super.onCreate(savedInstanceState);
		
		setListeners();
	}

	// 给组件绑定监听器
	protected void setEvent() {
		tv_affirm.setOnClickListener(this);
		// One watcher instance serves both fields. It re-reads both fields on every change rather
		// than using the text it is handed.
		MyEditext onchange=new MyEditext();
		et_new_password.addTextChangedListener(onchange);
		et_old_pwd.addTextChangedListener(onchange);
	}
	
	@Override
	public void onClick(View v) {
		// The checks stop at the first failure: empty old password, then old password under 6
		// characters, then new password under 6. For example, old "abcdef" with new "abc" fails
		// the third check and nothing is sent.
		if (v.equals(tv_affirm)) {
			if(TextUtils.isEmpty(et_old_pwd.getText().toString())){
				Tool.showTextToast(this, "密码不能为空!");
			}else if(et_old_pwd.getText().toString().length()<6){
				AbToastUtil.showToast(this,"密码不能少于6位");
			}else if(et_new_password.getText().toString().length()<6){
				AbToastUtil.showToast(this,"密码不能少于6位");
			}else{
				submit();
			}
		}
	}

	protected void initView() {
		et_old_pwd = (ClearEditText) findViewById(R.id.et_old_pwd);
		et_new_password = (ClearEditText) findViewById(R.id.et_new_password);
		tv_affirm = (TextView) findViewById(R.id.tv_affirm);
		
		tv_forget_pwd = findViewById(R.id.tv_forget_pwd);
		tv_set = (TextView)findViewById(R.id.tv_set);
		
		tv_forget_pwd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent forgetPwd = new Intent(UpdatePasswordActivity.this, ForgetPasswordActivity.class);
				startActivity(forgetPwd);
			}
		});
	}

	private void setListeners() {
		tv_set.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Visible mode sets only the visible-password variation, while masked mode
				// combines the password variation with the text class. The label always names the
				// action the next tap will perform.
				if(isHidden){
					//设置EditText文本为可见的
					et_new_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					tv_set.setText("隐藏");
				}else{
					//设置EditText文本为隐藏的
					et_new_password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
					tv_set.setText("显示");
				}
				isHidden=!isHidden;
				et_new_password.postInvalidate();
				//切换后将EditText光标置于末尾
				CharSequence charSequence = et_new_password.getText();
				// The cast is guarded because Selection can only place a cursor on a Spannable.
				if(charSequence instanceof Spannable){
					Spannable spanText = (Spannable)charSequence;
					Selection.setSelection(spanText, charSequence.length());
				}
			}
		});
	}

	protected void setData() {

	}

	@Override
	protected void initTitle() {
		title = (TitleView) findViewById(R.id.title);
		title.setTitle(R.string.safety_setting_update_pass);
		title.setLeftImageButton(R.drawable.back);
		title.showLeftButton(new View.OnClickListener() {

			public void onClick(View v) {
				UpdatePasswordActivity.this.finish();
			}
		});
	}

	private void submit() {
		AbJsonParams params = new AbJsonParams() {
			// 返回json字符串
			@Override
			public String getJson() {
				// getJson reads the fields when it is called. Both passwords are trimmed and then
				// hashed with Tool.getMd5Value, so the request carries their digests and the
				// session token.
				Map<String, String> map = new HashMap<String, String>();
				map.put("token", SZApplication.mApp.getSession().get("TOKEN"));
				map.put("password", Tool.getMd5Value(et_new_password.getText().toString().trim()));
				map.put("oldpassword", Tool.getMd5Value(et_old_pwd.getText().toString().trim()));
				// 将数据Map转成json
				return JSON.toJSONString(map);
			}
		};
		// On success the server's message is shown and LoginActivity is started with this screen
		// finished, which forces a fresh login. onUnLogin defers to the shared toLogin helper.
		http.postJson("https://www.app-server.example/index.php?app&todo=change_pwd", params, new HttpJSONResponse() {
			@Override
			public void onSuccess(String message, JSONObject response) {
				Tool.showTextToast(UpdatePasswordActivity.this, message);
				startActivity(new Intent(UpdatePasswordActivity.this,LoginActivity.class));
				finish();
			}

			@Override
			public void onFailed(String message) {
				AbToastUtil.showToast(UpdatePasswordActivity.this,
						message);
			}

			@Override
			public void onUnLogin() {
				toLogin(UpdatePasswordActivity.this);
			}
		});
	}
	/**
	 * 继承TextWatcher
	 * 
	 */
	private class MyEditext implements TextWatcher{

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
			// Blank means empty after trimming, so fields holding only spaces keep the button gray
			// and disabled.
			if(et_old_pwd.getText().toString().trim().length()>0
					&&et_new_password.getText().toString().trim().length()>0){
				tv_affirm.setBackgroundResource(R.drawable.btn_red_background);
				tv_affirm.setEnabled(true);
			}else{
				tv_affirm.setBackgroundResource(R.drawable.btn_xiao_gray_background);
				tv_affirm.setEnabled(false);
			}
			
		}
		
	}
}
