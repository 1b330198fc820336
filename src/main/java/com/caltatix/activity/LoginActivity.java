/*
 * Login screen: checks a user name and password locally, posts them as JSON to the login endpoint,
 * and on success stores the returned token and phone in the application session before opening
 * MainActivity. The MyEditext watcher enables and recolours the confirm button only while both
 * fields hold non-blank text. onClick repeats the emptiness checks and adds a six-character
 * minimum before sendHttp runs. The progress dialog that sendHttp shows is removed again in
 * onSuccess and in onFailed. The title bar's back button starts MainActivity instead of just
 * finishing, and its right button opens RegisterActivity.
 */
package com.caltatix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.caltatix.R;
import com.caltatix.entity.UserBean;
import com.caltatix.http.AbJsonParams;
import com.caltatix.http.AbRequestParams;
import com.caltatix.http.HttpJSONResponse;
import com.caltatix.main.SZApplication;
import com.caltatix.util.AbDialogUtil;
import com.caltatix.util.AbToastUtil;
import com.caltatix.views.ClearEditText;
import com.caltatix.views.TitleView;
import com.caltatix.views.Tool;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

	private ClearEditText user_name;
	private ClearEditText user_password;
	private TextView mAffirm;
	private TextView tv_fg_pwd;
	private TitleView title;
	private String userInfoUrl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so its views already exist when the base
		// class's onCreate runs.
		setContentView(R.layout.activity_login);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initTitle() {
		title = (TitleView) findViewById(R.id.title);
		title.setTitle(R.string.login);
		title.setLeftImageButton(R.drawable.back);
		title.showLeftButton(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Back starts MainActivity and then finishes, so leaving login always requests the
				// main screen rather than only popping this activity.
				startActivity(new Intent(LoginActivity.this,MainActivity.class));
				LoginActivity.this.finish();
			}
		});
		title.setRightTextButton("注册");
		title.showRightButton(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),RegisterActivity.class);
				startActivity(intent);
			}
		});
		
	}

	@Override
	protected void initView() {
		userInfoUrl = "https://www.lending-app.example/index.php?app&todo=userInfo";
		user_name = (ClearEditText) findViewById(R.id.et_user_name);
		user_password = (ClearEditText) findViewById(R.id.et_user_password);
		mAffirm = (TextView) findViewById(R.id.tv_affirm);
		tv_fg_pwd = (TextView) findViewById(R.id.tv_fg_pwd);
	}

	@Override
	protected void setEvent() {
		// One watcher instance serves both fields because it re-reads both fields on every change
		// instead of using the edited text it is handed.
		MyEditext onChange = new MyEditext();
		user_name.addTextChangedListener(onChange);
		user_password.addTextChangedListener(onChange);
		// Passing this works because the base class implements View.OnClickListener, so taps on
		// the confirm button arrive in onClick below.
		mAffirm.setOnClickListener(this);
		tv_fg_pwd.setOnClickListener(forGetPd);
	}

	@Override
	protected void setData() {

	}

	@Override
	public void onClick(View v) {
		// Checks stop at the first failure: empty name, then empty password, then a password
		// shorter than 6 characters; e.g. "12345" passes the emptiness check but fails because 5 <
		// 6, so sendHttp is never reached.
		if (v.equals(mAffirm)) {
			if (TextUtils.isEmpty(user_name.getText().toString())) {
				Tool.showTextToast(this, "用户名不能为空!");
			}else if (TextUtils.isEmpty(user_password.getText().toString())) {
				Tool.showTextToast(this, "密码不能为空!");
			} else if (user_password.getText().toString().length()<6) {
				AbToastUtil.showToast(this, "密码不能少于6位");
			} else
				sendHttp();
		}

	}

	private void sendHttp() {
		// The dialog is tied to context and is removed in both onSuccess and onFailed.
		AbDialogUtil.showProgressDialog(context, 0, "正在登录...");
		AbRequestParams params = new AbRequestParams();
		try {
			params.put("username",user_name.getText().toString());
			params.put("password", Tool.getMd5Value(user_password.getText().toString()));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The request body is whatever getJson returns: a Gson-serialised UserBean built from the
		// current field values, with the password passed through Tool.getMd5Value; the constructor
		// takes that converted password first and the user name second.
		AbJsonParams abJsonParams = new AbJsonParams() {
			@Override
			public String getJson() {
				Gson gson = new Gson();
				UserBean userBean = new UserBean(Tool.getMd5Value(user_password.getText().toString()),
						user_name.getText().toString());
				return gson.toJson(userBean);
			}
		};
		http.postJson("https://www.lending-app.example/index.php?app&todo=login", abJsonParams, new HttpJSONResponse() {

			@Override
			public void onSuccess(String message, JSONObject result) {
				AbDialogUtil.removeDialog(context);
				try {
					HashMap<String, String> vals = new HashMap<>();
					// Both values are read before the session is touched: if token or
					// userInfo.phone is missing, getString throws JSONException, set is never
					// called, the activity stays open and a parse-failure toast is shown. The
					// session is filled before MainActivity starts, so the new screen starts with
					// the token already stored.
					vals.put("TOKEN", result.getString("token"));
					vals.put("phone", result.getJSONObject("userInfo").getString("phone"));
					SZApplication.mApp.getSession().set(vals);
					startActivity(new Intent(LoginActivity.this, MainActivity.class));
					LoginActivity.this.finish();
					AbToastUtil.showToast(LoginActivity.this, message);
				} catch (JSONException e) {
					e.printStackTrace();
					AbToastUtil.showToast(LoginActivity.this, "数据解析失败");
				}
			}

			@Override
			public void onFailed(String message) {
				AbDialogUtil.removeDialog(context);
				AbToastUtil.showToast(LoginActivity.this, message);
			}

			@Override
			public void onUnLogin() {

			}
		});

	}

	/**
	 * Attached to the forgot-password text in setEvent; it opens ForgetPasswordActivity without
	 * finishing this one, so Back returns to the login form.
	 */
	private View.OnClickListener forGetPd = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(getApplicationContext(), ForgetPasswordActivity.class);
			startActivity(intent);
			
		}
	};

	private View.OnClickListener goRegister = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(getApplicationContext(), RegisterActivity.class);
			startActivity(intent);

		}
	};

	/**
	 * 监听EditText的改变
	 */
	private class MyEditext implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Both fields are trimmed, so whitespace-only input keeps the button gray and
			// disabled; e.g. name "a" with password "   " gives lengths 1 and 0, so the else
			// branch runs.
			if (user_name.getText().toString().trim().length() > 0
					&& user_password.getText().toString().trim().length() > 0) {
				mAffirm.setBackgroundResource(R.drawable.button_red_background);
				mAffirm.setEnabled(true);
			} else {
				mAffirm.setBackgroundResource(R.drawable.button_gray_background);
				mAffirm.setEnabled(false);
			}
		}

	}
}
