/*
 * Lets the user request a cash withdrawal to a bound bank card. On start it registers an SMS
 * content observer and fetches bank info, labelling the card by the last four characters of its
 * account. Three input fields share one watcher that enables submit only when all of them are
 * non-empty. Requesting a code posts the session phone number and, once the server confirms, runs
 * a 60-second countdown driven by repeated Handler messages. The same Handler fills the code field
 * when it receives the observer's message code. Submitting enforces a minimum amount, then posts
 * the token, hashed trade password, amount and code.
 */
package com.caltatix.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.caltatix.R;
import com.caltatix.entity.BankInfo;
import com.caltatix.http.AbJsonParams;
import com.caltatix.http.HttpJSONResponse;
import com.caltatix.main.SZApplication;
import com.caltatix.service.SMSContentObserver;
import com.caltatix.util.AbDialogUtil;
import com.caltatix.util.AbJsonUtil;
import com.caltatix.util.AbToastUtil;
import com.caltatix.util.LogUtils;
import com.caltatix.views.ClearEditText;
import com.caltatix.views.TitleView;
import com.caltatix.views.Tool;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** 提现 */
public class WithdrawActivity extends BaseActivity {

	private TitleView title;
	private TextView mForgetTradingPassword, // 忘记交易密码
			 		 mAcquireVerification, 	 // 获取验证码 
					 mWithdraw, 			 // 申请提现
					 mBank; 				 // 提现银行信息
	private ClearEditText mWithdrawMoney, 	 // 提现金额
						  mDealPassword,     // 交易密码
						  mVerificationCode; // 验证码
	/********************* 获取短信验证码 ******************************/
	private static final int MSG_OUTBOXCONTENT = 2;
	/**
	 * The observer is built with mHandler so it can report back to this screen. It is registered
	 * in onCreate and unregistered in onDestroy, and that pairing must be kept so it is not left
	 * registered after the activity is gone.
	 */
	private SMSContentObserver smsContentObserver;
	/**
	 * Seconds left before a new code can be requested. It is reset to 60 by setSendCode and
	 * counted down only in the INTERVAL handler case.
	 */
	private int curTime;
	/**
	 * This is the what code for countdown ticks, kept distinct from MSG_OUTBOXCONTENT, which makes
	 * the handler read the observer's stored content.
	 */
	private static final int INTERVAL = 1; // 倒计时消息
	private String text;

	/******************************************************************/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_withdraw);
		super.onCreate(savedInstanceState);

		initService();
	}

	private void initService() {
		smsContentObserver = new SMSContentObserver(this, mHandler);
		registerContentObservers();
	}

	/**
	 * 注册短信观察者
	 */
	private void registerContentObservers() {
		Uri smsUri = Uri.parse("content://sms");
		getContentResolver().registerContentObserver(smsUri, true, smsContentObserver);
	}

	@Override
	protected void onDestroy() {
		// Unregistering before super.onDestroy stops the observer, which holds this activity's
		// handler, from firing after the screen is gone.
		getContentResolver().unregisterContentObserver(smsContentObserver);
		super.onDestroy();
	}

	@Override
	protected void setEvent() {
		textChange mChange = new textChange();
		mWithdrawMoney.addTextChangedListener(mChange);
		mDealPassword.addTextChangedListener(mChange);
		mVerificationCode.addTextChangedListener(mChange);
		mForgetTradingPassword.setOnClickListener(this);
		mAcquireVerification.setOnClickListener(this);
		mWithdraw.setOnClickListener(this);
	}

	@Override
	protected void setData() {

	}

	@Override
	public void onClick(View v) {
		if (v.equals(mForgetTradingPassword)) {
			Intent intent = new Intent(getApplicationContext(), TradersPasswordActivity.class);
			startActivity(intent);
		} else if (v.equals(mAcquireVerification)) {
			getCode();
		} else if (v.equals(mWithdraw)) {
			// Withdrawal is refused only when both the bank and bancard session values are empty
			// strings; in every other case goWithdraw runs.
			if ("".equals(SZApplication.mApp.getSession().get("bank")) 
					 && "".equals(SZApplication.mApp.getSession().get("bancard"))) {
				AbToastUtil.showToast(this, "请绑定银行卡后在执行此操作！");
			} else {
				goWithdraw();
			}
		}
	}

	@Override
	protected void initTitle() {
		title = (TitleView) findViewById(R.id.title);
		title.setTitle(R.string.withdraw);
		title.setLeftImageButton(R.drawable.back);
		title.showLeftButton(new View.OnClickListener() {

			public void onClick(View v) {
				WithdrawActivity.this.finish();
			}
		});
	}

	@Override
	protected void initView() {

		mForgetTradingPassword = (TextView) findViewById(R.id.tv_forget_trading_password);
		mWithdrawMoney = (ClearEditText) findViewById(R.id.et_withdraw_money);
		mDealPassword = (ClearEditText) findViewById(R.id.et_deal_password);
		mVerificationCode = (ClearEditText) findViewById(R.id.et_verification_code);
		mAcquireVerification = (TextView) findViewById(R.id.tv_acquire_verification);
		mWithdraw = (TextView) findViewById(R.id.tv_withdraw);
		// Disabled up front because the watcher only updates the button after a text change. It
		// stays off until all three fields are filled.
		mWithdraw.setEnabled(false);
		mBank = (TextView) findViewById(R.id.tv_bank_card);

		// 初始化数据
		getData();
	}

	private void getData() {
		String tokens = SZApplication.mApp.getSession().get("TOKEN");
		final Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("token", String.valueOf(tokens));
		AbJsonParams abJsonParams = new AbJsonParams() {
			// 返回json字符串
			@Override
			public String getJson() {
				// 将数据Map转成json
				return JSON.toJSONString(paramsMap);
			}
		};
		http.postJson("https://www.app-server.example/index.php?app&todo=bank_info", abJsonParams, new HttpJSONResponse() {
			@Override
			public void onSuccess(String message, JSONObject response) {
				LogUtils.e(TAG, "bank_info");
				BankInfo userBank = AbJsonUtil.fromJson(response.toString(), BankInfo.class);
				// The label shows the bank name plus the account's last four characters. For
				// example, account "1234567890" (length 10) gives substring(6, 10) = "7890", shown
				// as bank(7890). A null result, or an account of four characters or fewer, shows
				// the not-bound text instead.
				if (null != userBank && userBank.getAccount().length() > 4) {
					mBank.setText(userBank.getBank() + "(" + userBank.getAccount().substring(
							userBank.getAccount().length() - 4, userBank.getAccount().length()) + ")");

				} else {
					mBank.setText("未绑定银行卡");
				}
			}

			@Override
			public void onFailed(String message) {
				AbToastUtil.showToast(context, message);
			}

			@Override
			public void onUnLogin() {
				toLogin(WithdrawActivity.this);
			}

		});
	}

	class textChange implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Only emptiness is checked here, not trimmed content or number format. The minimum
			// amount is enforced later in goWithdraw.
			boolean hasMoney = mWithdrawMoney.getText().length() > 0;//提现金额是否为空
			boolean hasPassword = mDealPassword.getText().length() > 0;//交易密码是否为空
			boolean hasCode = mVerificationCode.getText().length() > 0;//短信验证码是否为空
			if (hasMoney && hasPassword && hasCode) {
				mWithdraw.setBackgroundResource(R.drawable.button_red_background);
				mWithdraw.setEnabled(true);
			} else {
				mWithdraw.setBackgroundResource(R.drawable.button_gray_background);
				mWithdraw.setEnabled(false);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			
		}

	}

	/**
	 * 获取短信验证码
	 */
	private void getCode() {
		// The progress dialog opens before the phone check, so the blank-phone branch, onSuccess
		// and onFailed each remove it.
		AbDialogUtil.showProgressDialog(context, 0, "短信发送中...");
		String Myphone = SZApplication.mApp.getSession().get("phone");
		if (Myphone.equals("")) {
			AbDialogUtil.removeDialog(context);
			AbToastUtil.showToast(this, "手机号码不能为空");
		} else {
			final Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("phone", Myphone);
			AbJsonParams abJsonParams = new AbJsonParams() {
				// 返回json字符串
				@Override
				public String getJson() {
					// 将数据Map转成json
					return JSON.toJSONString(paramsMap);
				}
			};
			http.postJson("https://www.app-server.example/index.php?app&todo=dxcode", abJsonParams, new HttpJSONResponse() {
				@Override
				public void onSuccess(String message, JSONObject response) {
					AbDialogUtil.removeDialog(context);
					// The countdown starts only after the server confirms the send. On failure,
					// onFailed re-enables the button instead.
					setSendCode(true);
					AbToastUtil.showToast(WithdrawActivity.this, message);
				}

				@Override
				public void onFailed(String message) {
					AbDialogUtil.removeDialog(context);
					mAcquireVerification.setEnabled(true);
					AbToastUtil.showToast(WithdrawActivity.this, message);
				}

				@Override
				public void onUnLogin() {
					toLogin(WithdrawActivity.this);
				}
			});
		}

	}

	/**
	 * 申请提现
	 */
	private void goWithdraw() {

		// The amount is parsed as a whole number and must be at least 100. An entry of 99 shows an
		// alert and sends nothing, while 100 goes on to the request.
		int moneys = Integer.valueOf(mWithdrawMoney.getText().toString());
		if (moneys < 100) {
			AbDialogUtil.showAlertDialog(this, "提现金额不能低于100元");
		} else {
			AbDialogUtil.showProgressDialog(context, 0, "正在申请提现...");
			String tokens = SZApplication.mApp.getSession().get("TOKEN");
			final Map<String, Object> paramsMap = new HashMap<String, Object>();
			paramsMap.put("token", String.valueOf(tokens));
			// The trade password is hashed untrimmed while the code is trimmed. The amount goes
			// into the map as an int, not a string.
			paramsMap.put("paypassword", Tool.getMd5Value(mDealPassword.getText().toString()));
			paramsMap.put("money", moneys);
			paramsMap.put("dxcode", mVerificationCode.getText().toString().trim());
			AbJsonParams abJsonParams = new AbJsonParams() {
				// 返回json字符串
				@Override
				public String getJson() {
					// 将数据Map转成json
					return JSON.toJSONString(paramsMap);
				}
			};
			http.postJson("https://www.app-server.example/index.php?app&todo=cash", abJsonParams,
					new HttpJSONResponse(){
				@Override
				public void onSuccess(String message, JSONObject response) {
					AbDialogUtil.removeDialog(context);
					AbToastUtil.showToast(WithdrawActivity.this, message);
					// A successful request closes the screen. On failure the screen stays open so
					// the user can correct the input and retry.
					finish();
				}

				@Override
				public void onFailed(String message) {
					AbToastUtil.showToast(WithdrawActivity.this, message);
					AbDialogUtil.removeDialog(context);
				}

				@Override
				public void onUnLogin() {
					toLogin(WithdrawActivity.this);
				}
			});
		}
	}

	/**
	 * 设置获取验证码
	 */
	private void setSendCode(boolean send) {
		// curTime is reset on both branches, but only the send branch uses it. That branch posts
		// the first tick immediately and makes the button unclickable until the countdown ends.
		curTime = 60;
		if (send) {
			mHandler.sendEmptyMessage(INTERVAL);
			mAcquireVerification.setBackgroundColor(getResources().getColor(R.color.gray));
			mAcquireVerification.setClickable(false);
		} else {
			mAcquireVerification.setText("重新发送");
			mAcquireVerification.setBackgroundResource(R.color.red_all_color);
			mAcquireVerification.setClickable(true);
		}
	}

	/********************* Handler事件 ******************************/
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case INTERVAL:
				// Each tick shows curTime, schedules the next tick one second later, then
				// decrements. The label therefore runs from 60 down to 1; the tick after 1 finds
				// curTime at 0, calls setSendCode(false) and schedules nothing more.
				if (curTime > 0) {
					mAcquireVerification.setText(curTime + "秒");
					mHandler.sendEmptyMessageDelayed(INTERVAL, 1000); // 发送间隔消息
					curTime--;
				} else {
					setSendCode(false);
				}
				break;
			case MSG_OUTBOXCONTENT:
				// Uses whatever content the observer last stored: it shows the content in a toast
				// and writes it into the code field. Writing the field also triggers the text
				// watcher, which may enable submit.
				String tempStr = smsContentObserver.getstrContent();// 获取所记录的短信内容
				AbToastUtil.showToast(WithdrawActivity.this, "当前的验证码为:" + tempStr);
				mVerificationCode.setText(tempStr);
				break;
			}
		}
	};
	/******************************************************************/

}
