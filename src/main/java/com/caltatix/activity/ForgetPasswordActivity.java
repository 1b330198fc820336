package com.caltatix.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.caltatix.service.SMSContentObserver;
import com.caltatix.util.AbDialogUtil;
import com.caltatix.util.AbStrUtil;
import com.caltatix.util.AbToastUtil;
import com.caltatix.views.ClearEditText;
import com.caltatix.views.TitleView;
import com.caltatix.views.Tool;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 
 * 类名  	：com.caltatix.activity.ForgetPasswordActivity
 * 功能  	: 忘记密码--获取短信验证码并设置新密码，发送请求
 */

public class ForgetPasswordActivity extends BaseActivity {

	private SMSContentObserver smsContentObserver; // 内置短信观察者
	private ClearEditText et_phone_numbers;
	private ClearEditText et_new_password;
	private ClearEditText et_verification_code;
	private TextView tv_set, tv_acquire_verification, tv_affirm;
	private TitleView title;
	/**
	 * Message codes for mHandler: INTERVAL ticks the countdown once a second, MSG_OUTBOXCONTENT
	 * delivers the observer's text.
	 */
	private static final int INTERVAL = 1;
	private boolean isHidden = true;
	/**
	 * Seconds left on the countdown; setSendCode always resets it to 60, and each INTERVAL tick
	 * shows it and then decrements it.
	 */
	private int curTime;// 记录时间
	private static final int MSG_OUTBOXCONTENT = 2;
	private String smsURL;// 忘记密码中短信URL
	private String forgetpwdUrl; // 忘记密码中忘记密码URL

	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread creating the
	 * activity; both the countdown and the observer's results reach the views through it.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case INTERVAL:
				// Starting from 60, ticks show 60秒 down to 1秒 one second apart; the tick after 1秒
				// finds 0 and calls setSendCode(false), which shows 重新发送 and makes the button
				// clickable again.
				if (curTime > 0) {
					tv_acquire_verification.setText(curTime + "秒");
					mHandler.sendEmptyMessageDelayed(INTERVAL, 1000);
					curTime--;
				} else {
					setSendCode(false);
				}
				break;
			case MSG_OUTBOXCONTENT:
				// Reads the text the observer currently holds, shows it in a toast and fills the
				// code field with it.
				String outbox = smsContentObserver.getstrContent();
				AbToastUtil.showToast(ForgetPasswordActivity.this, "当前的验证码为:"
						+ outbox);
				et_verification_code.setText(outbox);
				break;
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);
		initService();// 初始化短信服务
		initTitles();// 初始化顶部标题
		findViews();// 找控件
		parseUrl();// 解析url网址
		setListeners();
		setEventTwo();
	}

	private void initService() {
		smsContentObserver = new SMSContentObserver(this, mHandler);
		registerContentObservers();
	}

	private void initTitles() {
		title = (TitleView) findViewById(R.id.title);
		title.setTitle(R.string.forgetpwd);
		title.setLeftImageButton(R.drawable.back);
		title.showLeftButton(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void registerContentObservers() {
		Uri smsUri = Uri.parse("content://sms");
		getContentResolver().registerContentObserver(smsUri, true,
				smsContentObserver);
	}

	@Override
	protected void onDestroy() {
		// 注销短信观察者, 停止倒计时
		getContentResolver().unregisterContentObserver(smsContentObserver);
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Sets the two endpoints that getCode and forgetPwd read; onCreate calls it before
	 * setEventTwo, so both are set before either button has a listener.
	 */
	private void parseUrl() {
		smsURL = "https://www.lender-app.example/index.php?app&todo=dxcode";
		forgetpwdUrl = "https://www.lender-app.example/index.php?app&todo=getpwd";

	}

	@Override
	public void onClick(View v) {
		// Both checks run on every click, but v is a single view, so at most one matches; the code
		// request needs only a non-empty phone number.
		if (v.equals(tv_acquire_verification)) {
			// 获取验证码
			if (AbStrUtil.isEmpty(et_phone_numbers.getText().toString())) {
				AbToastUtil.showToast(this, "手机号不能为空!");
				return;
			}
			getCode();
		}
		if (v.equals(tv_affirm)) {
			// Rules are checked in order code, password, length, and only the first failing one is
			// shown; for example a 5-character password passes the empty check and stops at the
			// length check.
			if (AbStrUtil.isEmpty(et_verification_code.getText().toString())) {
				AbToastUtil.showToast(this, "验证码不能为空!");
			} else if (TextUtils.isEmpty(et_new_password.getText().toString())) {
				AbToastUtil.showToast(this, "密码不能为空!");
			} else if (et_new_password.getText().toString().length() < 6) {
				AbToastUtil.showToast(this, "密码不能少于6位");
			} else {
				forgetPwd();
			}
		}
	}

	@Override
	protected void initView() {

	}

	private void findViews() {
		tv_set = (TextView) findViewById(R.id.tv_set);
		et_phone_numbers = (ClearEditText) findViewById(R.id.et_phone_numbers);
		et_new_password = (ClearEditText) findViewById(R.id.et_new_password);
		tv_acquire_verification = (TextView) findViewById(R.id.tv_acquire_verification);
		et_verification_code = (ClearEditText) findViewById(R.id.et_verification_code);
		tv_affirm = (TextView) findViewById(R.id.tv_affirm);
	}

	/**
	 * 设置发送验证码效果
	 * 
	 * @param start
	 */
	private void setSendCode(boolean start) {
		// The counter is reset on both paths, so stopping leaves it ready for the next start;
		// starting sends the first INTERVAL at once, so 60秒 appears without a one-second delay.
		curTime = 60;
		if (start) {
			mHandler.sendEmptyMessage(INTERVAL);
			tv_acquire_verification.setBackgroundColor(getResources().getColor(
					R.color.gray));
			tv_acquire_verification.setClickable(false);
		} else {
			tv_acquire_verification.setText("重新发送");
			tv_acquire_verification
					.setBackgroundResource(R.color.red_all_color);
			tv_acquire_verification.setClickable(true);
		}
	}

	private void setListeners() {
		tv_set.setOnClickListener(new View.OnClickListener() {
			// 切换密码显示和隐藏
			public void onClick(View v) {
				// isHidden starts true, so the first tap shows the password and relabels the
				// button 隐藏; the flag flips after every tap.
				if (isHidden) {
					et_new_password
							.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD); // 显示
					tv_set.setText("隐藏");// 这里点击就是显示，所以动作要用隐藏了
				} else {

					et_new_password.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD); // 隐藏
					tv_set.setText("显示");// 这里点击就是隐藏，
				}
				isHidden = !isHidden;
				et_new_password.postInvalidate();// 刷新
				CharSequence t = et_new_password.getText();// 重新设置密码时光标到最后的位置

				// Only Spannable text can carry a selection, so the cast is guarded by this check.
				if (t instanceof Spannable) {
					Spannable spanText = (Spannable) t;
					Selection.setSelection(spanText, t.length());
				}
			}
		});
	}

	@Override
	protected void setData() {
	}

	@Override
	protected void setEvent() {
	}

	/**
	 * Registers this activity as click listener for both confirm and get-code; onClick tells them
	 * apart by comparing the view.
	 */
	private void setEventTwo() {
		tv_affirm.setOnClickListener(this);
		tv_acquire_verification.setOnClickListener(this);
		MyEditext onChange = new MyEditext();
		et_verification_code.addTextChangedListener(onChange);
		et_new_password.addTextChangedListener(onChange);
		et_phone_numbers.addTextChangedListener(onChange);
	}

	/**
	 * One instance watches all three fields and re-checks every field on any change, because
	 * enabling confirm depends on all of them, not only the edited one.
	 */
	private class MyEditext implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Text is trimmed before measuring, so a field holding only spaces counts as empty and
			// keeps confirm disabled.
			if (et_phone_numbers.getText().toString().trim().length() > 0
					&& et_new_password.getText().toString().trim().length() > 0
					&& et_verification_code.getText().toString().trim()
							.length() > 0) {
				tv_affirm.setBackgroundResource(R.drawable.btn_red_background);
				tv_affirm.setEnabled(true);
			} else {
				tv_affirm
						.setBackgroundResource(R.drawable.btn_xiao_gray_background);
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

	/**
	 * 获取验证码
	 */
	private void getCode() {
		// The progress dialog stays up until the request ends; both onSuccess and onFailed remove
		// it.
		AbDialogUtil.showProgressDialog(context, 0, "短信发送中...");
		AbJsonParams params = new AbJsonParams() {
			@Override
			public String getJson() {
				Map<String, String> map = new HashMap<String, String>();
				// The phone is read when the body is built, trimmed, and sent as the only key.
				map.put("phone", et_phone_numbers.getText().toString().trim());
				return JSON.toJSONString(map);
			}
		};
		http.postJson(smsURL, params, new HttpJSONResponse() {

			@Override
			public void onSuccess(String msg, JSONObject data) {
				AbDialogUtil.removeDialog(context);
				// Only a successful send starts the countdown and locks the button.
				setSendCode(true);
			}

			@Override
			public void onFailed(String msg) {
				AbDialogUtil.removeDialog(context);
				// On failure the button stays usable, so the user can ask for a code again.
				tv_acquire_verification.setEnabled(true);
				AbToastUtil.showToast(ForgetPasswordActivity.this, msg);

			}

			@Override
			public void onUnLogin() {
				toLogin(ForgetPasswordActivity.this);

			}
		});
	}

	/**
	 * 忘记密码
	 */
	private void forgetPwd() {
		AbJsonParams params = new AbJsonParams() {
			@Override
			public String getJson() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("phone", et_phone_numbers.getText().toString().trim());
				// The password is trimmed before hashing, so leading or trailing spaces do not
				// change the hash that is sent.
				map.put("password",
						Tool.getMd5Value(et_new_password.getText().toString()
								.trim())); // 放了进行MD5加密的密码
				map.put("dxcode", et_verification_code.getText().toString()
						.trim());

				return JSON.toJSONString(map);
			}
		};
		http.postJson(forgetpwdUrl, params, new HttpJSONResponse() {

			@Override
			public void onSuccess(String msg, JSONObject data) {
				// On success the server message is shown, the login screen is opened and this
				// screen is closed.
				AbToastUtil.showToast(ForgetPasswordActivity.this, msg);
				toLogin(ForgetPasswordActivity.this);

				finish();
			}

			@Override
			public void onFailed(String msg) {
				AbToastUtil.showToast(ForgetPasswordActivity.this, msg);
			}

			@Override
			public void onUnLogin() {
			}
		});
	}

	@Override
	protected void initTitle() {

	}

}
