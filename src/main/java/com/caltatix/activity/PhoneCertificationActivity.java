/*
 * Verifies a phone number: the user requests an SMS code, waits through a 60-second resend
 * countdown, then submits password, phone and code. onCreate registers an SMS content observer
 * that shares mHandler with the countdown; the handler fills the code field from the observer and
 * ticks the countdown once a second. setData fills in both service URLs, which the click handlers
 * need before any request. The confirm button is enabled only while all three fields hold text,
 * and onDestroy unregisters the observer and drops pending handler messages.
 */
package com.caltatix.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

public class PhoneCertificationActivity extends BaseActivity {

	private TitleView title;									//标题
	private TextView tv_acquire_verification,tv_affirm;			//获取验证码，确认
	private ClearEditText et_phone_pwd,							//手机密码
					      me_authentication_number,				//手机号码
						  et_input_verification_code;			//输入验证码
	/**
	 * Handler message code for a countdown tick; MSG_OUTBOXCONTENT below is the code for observed
	 * SMS content, so the two values must stay distinct.
	 */
	private static final int INTERVAL = 1;
	/**
	 * Seconds left on the resend countdown; setSendCode sets it to 60, and each INTERVAL tick
	 * decrements it by one.
	 */
	private int curTime; 										// 60s
	private SMSContentObserver smsContentObserver;
	private static final int MSG_OUTBOXCONTENT = 2;
	private String phoneUrl,smsURL;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_phone_certification);
		super.onCreate(savedInstanceState);
		// Registering here keeps the observer watching SMS content for the activity's whole life,
		// until onDestroy unregisters it.
		initService();
	}
	@Override
	protected void initTitle() {
		title = (TitleView) findViewById(R.id.title);
		title.setTitle(R.string.phone_authentication);
		title.setLeftImageButton(R.drawable.back);
		title.showLeftButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	private void parseUrl() {
		phoneUrl = "https://www.p2p-service.example/index.php?app&todo=phonestatus";
		smsURL = "https://www.p2p-service.example/index.php?app&todo=dxcode";
	}
	@Override
	public void onClick(View v) {
		// Requesting a code only checks that the phone field is not empty; the countdown starts
		// only after the server answers, in getCode's success callback.
		if (v.equals(tv_acquire_verification)) {
			if (AbStrUtil.isEmpty(me_authentication_number.getText().toString())) {
				AbToastUtil.showToast(PhoneCertificationActivity.this, "手机号不能为空!");
				return;
			}
			getCode();
		}
		if (v.equals(tv_affirm)) {
			// Checks run in order: password empty, code empty, then password under 6 characters.
			// Only the first failure is shown, and the phone number is not rechecked here.
			if (TextUtils.isEmpty(et_phone_pwd.getText().toString())) {
				AbToastUtil.showToast(PhoneCertificationActivity.this, "密码不能为空!");
			} else if (AbStrUtil.isEmpty(et_input_verification_code.getText().toString())) {
				AbToastUtil.showToast(PhoneCertificationActivity.this, "验证码不能为空!");
			} else if (et_phone_pwd.getText().toString().length() < 6) {
				AbToastUtil.showToast(PhoneCertificationActivity.this, "密码不能少于6位");
			} else {
				submitPhoneCertification();
			}
		}
	}
	@Override
	protected void initView() {
		tv_acquire_verification = (TextView) findViewById(R.id.tv_acquire_verification);
		tv_affirm = (TextView) findViewById(R.id.tv_affirm);
		et_phone_pwd = (ClearEditText) findViewById(R.id.et_phone_pwd);
		me_authentication_number = (ClearEditText) findViewById(R.id.me_authentication_number);
		et_input_verification_code = (ClearEditText) findViewById(R.id.et_input_verification_code);
	}
	@Override
	protected void setData() {
		parseUrl();
	}
	private void initService() {
		smsContentObserver = new SMSContentObserver(PhoneCertificationActivity.this, mHandler);
		registerContentObservers();
	}
	private void registerContentObservers() {
		Uri smsUri = Uri.parse("content://sms");
		getContentResolver().registerContentObserver(smsUri, true, smsContentObserver);
	}
	@Override
	protected void onDestroy() {
		// 注销短信观察者, 停止倒计时
		getContentResolver().unregisterContentObserver(smsContentObserver);
		// A null token removes every pending message, so a running countdown posts no further
		// ticks after the activity is gone.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	
	/**
	 * 提交手机认证
	 */
	private void submitPhoneCertification() {
		AbJsonParams params = new AbJsonParams() {
			@Override
			public String getJson() {
				Map<String,String> map = new HashMap<String, String>();
				// The request carries only the result of Tool.getMd5Value on the trimmed password,
				// not the field text itself.
				map.put("password", Tool.getMd5Value(et_phone_pwd.getText().toString().trim()));
				map.put("phone", me_authentication_number.getText().toString().trim());
				map.put("dxcode", et_input_verification_code.getText().toString().trim());
				// The session token is read from the application session under "TOKEN" when the
				// request body is built.
				map.put("token", SZApplication.mApp.getSession().get("TOKEN"));
				return JSON.toJSONString(map);
			}
		};
		http.postJson(phoneUrl, params, new HttpJSONResponse() {
			@Override
			public void onSuccess(String message, JSONObject result) {
				Tool.showTextToast(PhoneCertificationActivity.this, "手机认证成功！");
				finish();
			}
			@Override
			public void onFailed(String message) {
				AbToastUtil.showToast(PhoneCertificationActivity.this, message);
			}
			@Override
			public void onUnLogin() {
				toLogin(PhoneCertificationActivity.this);
			}
		});
		
	}
	
	private void getCode() {
		AbDialogUtil.showProgressDialog(context, 0, "短信发送中...");
		AbJsonParams params = new AbJsonParams() {
			@Override
			public String getJson() {
				Map<String,String> map = new HashMap<String, String>();
				map.put("phone", me_authentication_number.getText().toString().trim());
				return JSON.toJSONString(map);
			}
		};
		http.postJson(smsURL, params, new HttpJSONResponse() {
			@Override
			public void onSuccess(String message, JSONObject result) {
				AbDialogUtil.removeDialog(context);
				// The countdown starts only on success, so a failed send leaves the button free
				// for another try.
				setSendCode(true);
				AbToastUtil.showToast(PhoneCertificationActivity.this, message);
			}
			
			@Override
			public void onFailed(String message) {
				AbDialogUtil.removeDialog(context);
				tv_acquire_verification.setEnabled(true);
				AbToastUtil.showToast(PhoneCertificationActivity.this, message);
			}
			
			@Override
			public void onUnLogin() {
				
			}
		});
	}
	
	
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_OUTBOXCONTENT:
				// The code shown and filled in is whatever the observer last stored; setting the
				// field also runs the TextWatcher, which can enable the confirm button.
				String outbox = smsContentObserver.getstrContent();
				AbToastUtil.showToast(PhoneCertificationActivity.this, "当前的验证码为:"+outbox);
				et_input_verification_code.setText(outbox);
				break;
			case INTERVAL:
				// Tick trace: setSendCode(true) sets 60 and sends the first tick, which shows
				// "60秒" and schedules the next tick a second later. After "1秒" is shown, curTime
				// reaches 0, and the following tick calls setSendCode(false), which shows "重新发送"
				// and resets curTime to 60.
				if (curTime > 0) {
					tv_acquire_verification.setText(curTime + "秒");
					mHandler.sendEmptyMessageDelayed(INTERVAL, 1000);
					curTime--;
				} else {
					setSendCode(false);
				}
				break;
			}
		}
	};
	
	@Override
	protected void setEvent() {
		tv_affirm.setOnClickListener(this);
		tv_acquire_verification.setOnClickListener(this);
		// One watcher serves all three fields because it rereads every field instead of using the
		// changed text s.
		MyEditext onchange = new MyEditext();
		et_phone_pwd.addTextChangedListener(onchange);
		me_authentication_number.addTextChangedListener(onchange);
		et_input_verification_code.addTextChangedListener(onchange);
	}
	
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
			// Fields are trimmed first, so whitespace-only input keeps the confirm button
			// disabled.
			if (et_phone_pwd.getText().toString().trim().length() > 0 && 
				me_authentication_number.getText().toString().trim().length() > 0 && 
				et_input_verification_code.getText().toString().trim().length() >0) {
				tv_affirm.setBackgroundResource(R.drawable.btn_red_background);
				tv_affirm.setEnabled(true);
			} else {
				tv_affirm.setBackgroundResource(R.drawable.btn_xiao_gray_background);
				tv_affirm.setEnabled(false);
			}
		}
		
	}
	
	
	/**
	 * curTime is reset on both paths, so each new countdown starts from 60. While sending, the
	 * button is made unclickable, so no new code can be requested until the countdown ends.
	 */
	private void setSendCode(boolean send) {
		curTime = 60;
		if (send) {
			mHandler.sendEmptyMessage(INTERVAL);
			tv_acquire_verification.setBackgroundColor(getResources().getColor(R.color.gray));
			tv_acquire_verification.setClickable(false);
		} else {
			tv_acquire_verification.setText("重新发送");
			tv_acquire_verification.setBackgroundResource(R.color.red_all_color);
			tv_acquire_verification.setClickable(true);
		}
	}
}
