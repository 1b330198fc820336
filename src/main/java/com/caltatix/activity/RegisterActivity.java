/*
 * Drives account sign-up: the user requests an SMS code for a phone number, the code may be filled
 * in from incoming SMS, and the completed form is posted to the registration endpoint. One Handler
 * carries both the 60-second resend countdown and the auto-fill message from SMSContentObserver,
 * and onDestroy tears both down. A shared TextWatcher keeps the confirm button enabled only while
 * all four fields hold non-blank text. onClick validates again before RegUser sends the request,
 * and a successful reply hands off to LoginActivity and finishes this screen.
 */
package com.caltatix.activity;

import android.content.Intent;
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {
	protected String TAG = getClass().getSimpleName();
	private ClearEditText et_user_name, et_input_phone_number,
			et_input_verification_code, et_password;
	private TextView tv_acquire_verification, tv_set, tv_affirm;
	private TitleView title;
	/**
	 * True while the password is masked; the toggle flips it after each input-type change, so it
	 * always matches the label shown on tv_set.
	 */
	private boolean isHidden = true;
	private String regURL,smsURL;
	
	/**
	 * Handler message codes: INTERVAL drives the countdown, MSG_OUTBOXCONTENT reports a code read
	 * from SMS.
	 */
	private static final int INTERVAL = 1;
	private static final int MSG_OUTBOXCONTENT = 2;
	/**
	 * Seconds left on the resend countdown; setSendCode resets it to 60 and each INTERVAL tick
	 * decrements it once.
	 */
	private int curTime;
	private SMSContentObserver smsContentObserver;

	/**
	 * Created on the main thread, so both message cases can touch views directly.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case INTERVAL:
				// Each tick shows the remaining seconds and schedules the next tick one second
				// later, so from 60 the label reads 60, 59 ... 1; the tick that finds 0 calls
				// setSendCode(false), which restores the resend label and resets curTime.
				if (curTime > 0) {
					tv_acquire_verification.setText(curTime + "秒");
					mHandler.sendEmptyMessageDelayed(INTERVAL, 1000);
					curTime--;
				} else {
					setSendCode(false);
				}
				break;
			case MSG_OUTBOXCONTENT:
				// The observer was given this Handler in initService; its extracted content is
				// toasted and written straight into the code field, and that setText also fires
				// the TextWatcher.
				String outbox = smsContentObserver.getstrContent();
				AbToastUtil.showToast(RegisterActivity.this, "当前的验证码为:"
						+ outbox);
				et_input_verification_code.setText(outbox);
				break;
			}
		}
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_register);
		super.onCreate(savedInstanceState);
		// The observer is registered before the views are looked up, but it only reaches them
		// through mHandler messages, which are handled after onCreate returns.
		initService();

		findViews();		
		parseUrl();
		setListeners();
		setEventTwo();
	}
	
	/**
	 * 初始化服务
	 */
	private void initService() {
		// Passing mHandler gives the observer a way to post MSG_OUTBOXCONTENT back to the main
		// thread.
		smsContentObserver = new SMSContentObserver(this, mHandler);
		registerContentObservers();
	}

	@Override
	protected void initTitle() {
		title = (TitleView) findViewById(R.id.title);
		title.setTitle(R.string.register);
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
		// Passing true registers for descendant URIs too, so a change under any sub-path of the
		// SMS provider also notifies the observer.
		getContentResolver().registerContentObserver(smsUri, true,
				smsContentObserver);
	}

	@Override
	protected void onDestroy() {
		// 注销短信观察者, 停止倒计时
		getContentResolver().unregisterContentObserver(smsContentObserver);
		// Dropping every queued message stops a pending INTERVAL tick from touching views after
		// the activity is gone.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}


	@Override
	protected void initView() {

	}

	

	private void findViews() {
		tv_set = (TextView) findViewById(R.id.tv_set);
		et_user_name = (ClearEditText) findViewById(R.id.et_user_name);
		et_input_phone_number = (ClearEditText) findViewById(R.id.et_input_phone_number);
		et_input_verification_code = (ClearEditText) findViewById(R.id.et_input_verification_code);
		et_password = (ClearEditText) findViewById(R.id.et_password);
		tv_acquire_verification = (TextView) findViewById(R.id.tv_acquire_verification);
		tv_affirm = (TextView) findViewById(R.id.tv_affirm);

	}



	private void parseUrl() {
		regURL = "https://www.app-server.example/index.php?app&todo=reg";		
		smsURL = "https://www.app-server.example/index.php?app&todo=dxcode";
		
	}
	/**
	 * 短信发送
	 */
	private void getCode(){
		AbDialogUtil.showProgressDialog(context, 0, "短信发送中...");
		// The body is built inside getJson, so the phone number is read and trimmed only when
		// getJson is called; isreg is always sent as "1".
		AbJsonParams params = new AbJsonParams(){

			@Override
			public String getJson() {
				Map<String,String> map = new HashMap<String, String>();
				map.put("phone", et_input_phone_number.getText().toString().trim());
				map.put("isreg", "1");				
				return JSON.toJSONString(map);
			}
			
		};
		http.postJson(smsURL, params, new HttpJSONResponse() {

			@Override
			public void onSuccess(String message, JSONObject result) {
				AbDialogUtil.removeDialog(context);
				// The countdown starts only once the server accepts the request, so a failed send
				// leaves the button usable at once.
				setSendCode(true);
				AbToastUtil.showToast(RegisterActivity.this, message);

			}

			@Override
			public void onFailed(String message) {
				AbDialogUtil.removeDialog(context);
				tv_acquire_verification.setEnabled(true);
				AbToastUtil.showToast(RegisterActivity.this, message);
			}

			@Override
			public void onUnLogin() {
				toLogin(RegisterActivity.this);
			}
		});
	}
	/**
	 * Posts phone, user name, password and SMS code, each trimmed, so a password typed as " abc123
	 * " is sent as "abc123"; no progress dialog is shown for this request.
	 */
	private void RegUser(){
		AbJsonParams regParams = new AbJsonParams(){
            
            @Override
            public String getJson() {
                Map<String,String> map = new HashMap<String, String>();
                map.put("phone", et_input_phone_number.getText().toString().trim());
                map.put("username", et_user_name.getText().toString().trim());
                map.put("password", et_password.getText().toString().trim());
                map.put("dxcode", et_input_verification_code.getText().toString().trim());
                
                return JSON.toJSONString(map);
            }
            
        };
		http.postJson(regURL, regParams, new HttpJSONResponse() {
			@Override
			public void onSuccess(String message, JSONObject result) {
				// getString throws if the result has no userInfo key; that lands in the catch, so
				// the screen stays open and no navigation happens.
				try {
					AbToastUtil.showToast(RegisterActivity.this,
							result.getString("userInfo"));
					Intent intent = new Intent(RegisterActivity.this,
							LoginActivity.class);
					startActivity(intent);
					finish();
					AbToastUtil.showToast(RegisterActivity.this, message);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
            
			@Override
			public void onFailed(String message) {
				AbToastUtil.showToast(RegisterActivity.this, message);
			}

			@Override
			public void onUnLogin() {
				toLogin(RegisterActivity.this);
			}
		});   
    }


	private void setListeners() {
		tv_set.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Alternates between the visible-password variation and the masked text class on
				// each click; isHidden is flipped afterwards so the next click takes the other
				// branch.
				if (isHidden) {
					et_password
							.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					tv_set.setText("隐藏");
				} else {
					et_password
							.setInputType(InputType.TYPE_CLASS_TEXT
									| InputType.TYPE_TEXT_VARIATION_PASSWORD);
					tv_set.setText("显示");
				}
				isHidden = !isHidden;
				et_password.postInvalidate();
				// 切换后将EditText光标置于末尾
				CharSequence charSequence = et_password.getText();
				if (charSequence instanceof Spannable) {
					Spannable spanText = (Spannable) charSequence;
					Selection.setSelection(spanText, charSequence.length());
				}

			}
		});

	}

	/**
	 * One MyEditext instance watches all four fields, because its check re-reads every field
	 * instead of using the changed text; both clickable text views route to this activity's
	 * onClick.
	 */
	private void setEventTwo() {
		tv_affirm.setOnClickListener(this);
		MyEditext onChange = new MyEditext();
		et_password.addTextChangedListener(onChange);
		et_user_name.addTextChangedListener(onChange);
		et_input_phone_number.addTextChangedListener(onChange);
		et_input_verification_code.addTextChangedListener(onChange);
		tv_acquire_verification.setOnClickListener(this);

	}

	/**
	 * 切换获取验证码按钮的倒计时状态
	 * @param send
	 */
	private void setSendCode(boolean send) {
		// Reset to 60 in both directions, so every new countdown starts from a full minute.
		curTime = 60;
		if(send){
			// The first tick runs at once and shows 60; clickable is turned off so a code cannot
			// be requested again mid-countdown.
			mHandler.sendEmptyMessage(INTERVAL);
			tv_acquire_verification.setBackgroundColor(getResources()
					.getColor(R.color.gray));
			tv_acquire_verification.setClickable(false);
		}else{
			tv_acquire_verification.setText("重新发送");
			tv_acquire_verification
					.setBackgroundResource(R.color.red_all_color);
			tv_acquire_verification.setClickable(true);
		}

	}

	/**
	 * 动态实现监听EditText数据的输入情况
	 */
	private class MyEditext implements TextWatcher {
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
			// Enables confirm only when all four trimmed fields are non-empty; a password of only
			// spaces, for example, keeps the button disabled.
			if (et_user_name.getText().toString().trim().length() > 0
					&& et_input_phone_number.getText().toString().trim()
							.length() > 0
					&& et_password.getText().toString().trim().length() > 0
					&& et_input_verification_code.getText().toString().trim()
							.length() > 0) {
				tv_affirm.setBackgroundResource(R.drawable.btn_red_background);
				tv_affirm.setEnabled(true);
			} else {
				tv_affirm
						.setBackgroundResource(R.drawable.btn_xiao_gray_background);
				tv_affirm.setEnabled(false);
			}

		}

	}

	@Override
	public void onClick(View v) {
		// The two checks are separate ifs, but a view equals at most one of them, so at most one
		// branch runs.
		if (v.equals(tv_acquire_verification)) {
			// Only emptiness is checked here; getCode sends the trimmed phone text as typed.
			if (AbStrUtil.isEmpty(et_input_phone_number.getText().toString())) {
				AbToastUtil.showToast(RegisterActivity.this, "手机号不能为空!");
			} else {
				getCode();
			}
		}
		if (v.equals(tv_affirm)) {
			// Checks run in the order name, code, password presence, password length, and stop at
			// the first failure with its toast; the phone is not re-checked here, and these checks
			// use the untrimmed text.
			if (AbStrUtil.isEmpty(et_user_name.getText().toString())) {
				AbToastUtil.showToast(RegisterActivity.this, "用户名不能为空!");
			} else if (AbStrUtil.isEmpty(et_input_verification_code.getText()
					.toString())) {
				AbToastUtil.showToast(RegisterActivity.this, "验证码不能为空!");
			} else if (TextUtils.isEmpty(et_password.getText().toString())) {
				AbToastUtil.showToast(RegisterActivity.this, "密码不能为空!");
			} else if (et_password.getText().toString().length() < 6) {
				AbToastUtil.showToast(RegisterActivity.this, "密码不能少于6位");
				et_password.setText("");
			} else {
				RegUser();				
			}

		}

	}
	/**
	 * Stays empty because listeners are wired by setListeners and setEventTwo from onCreate.
	 */
	@Override
	protected void setEvent() {
		
		
	}

	@Override
	protected void setData() {
		
		
	}

}
