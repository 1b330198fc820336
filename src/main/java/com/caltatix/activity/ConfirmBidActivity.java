/*
 * Confirms an investment in one borrow item. setData copies the minimum amount, remaining tender
 * amount, id, dxbPWD and available balance out of the BorrowContent extra into fields. onClick
 * checks the typed amount and trade password against those fields before submitTender posts the
 * bid. On success the server's name, apr, qixian, money and shouyi are passed to
 * InvestmentSucceedActivity and this screen closes. The confirm button stays disabled until both
 * input fields contain non-blank text.
 */
package com.caltatix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.caltatix.R;
import com.caltatix.entity.BorrowContent;
import com.caltatix.entity.InvestmentDataInfo;
import com.caltatix.http.AbJsonParams;
import com.caltatix.http.HttpJSONResponse;
import com.caltatix.main.SZApplication;
import com.caltatix.util.AbToastUtil;
import com.caltatix.views.ClearEditText;
import com.caltatix.views.TitleView;
import com.caltatix.views.Tool;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmBidActivity extends BaseActivity {
	private TitleView title;
	private ClearEditText etMoney,etTradersPassword;
	private TextView tvTitle,tvAffirm,tvMonth,tvApr,tvTenderSum,accountMoney;
	/**
	 * These fields hold 0 until setData fills them from borrowContent; if the extra is missing
	 * they stay 0, so every positive amount fails the remaining-amount check.
	 */
	private float minMoneys;
	private float money = 0;
	private int id=0;
	private float surplusSum = 0;
	private float useMoney = 0;
	private String dxbPWD;
	public static String BORROW_CONTENT="BorrowContent";
	private BorrowContent borrowContent;
	private InvestmentDataInfo investmentDataInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_confirm_bid);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initTitle() {
		title = (TitleView) findViewById(R.id.title);
		title.setTitle(R.string.comfirm_invement);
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
		// Taps that Tool.isFastDoubleClick treats as repeats are dropped, which keeps a double tap
		// from sending two bids.
		if(Tool.isFastDoubleClick()){
			return;
		}
		if (v.equals(tvAffirm)) {
			try {
			// An empty or non-numeric amount throws NumberFormatException and stops here with a
			// toast.
			money = Float.valueOf(etMoney.getText().toString());
			} catch (NumberFormatException e) {
				AbToastUtil.showToast(this,"请输入正确的投资金额！");
				return;
			}
			// Worked order: with minMoneys 100, surplusSum 5000 and useMoney 3000, typing 50 gives
			// the minimum-amount toast, 6000 gives the over-remaining toast, and 4000 passes both
			// but fails the balance check if the password has at least 6 characters.
			if (money<Double.valueOf(minMoneys)) {
				AbToastUtil.showToast(this,"输入的金额不能低于"+minMoneys+"元");
			} else if (money > Double.valueOf(surplusSum)) {
				AbToastUtil.showToast(this,"投资的金额不能超过"+tvTenderSum.getText().toString());
			}else if (surplusSum==0) {
				AbToastUtil.showToast(this,"当前剩余可用金额为"+tvTenderSum.getText().toString()+ "不可投资！");
			} else if (money > Double.valueOf(surplusSum)) {
				AbToastUtil.showToast(this,"投资的金额不能超过"+tvTenderSum.getText().toString());
			} else if (etTradersPassword.getText().toString().length()<6) {
				AbToastUtil.showToast(this,"输入的交易密码不能低于6位！！");
			}else if (money > useMoney) {
				AbToastUtil.showToast(this,"您的余额不足！");
			} else if ("".equals(SZApplication.mApp.getSession().get("bank"))&&"".equals(SZApplication.mApp.getSession().get("bancard"))) {
				AbToastUtil.showToast(this,"请绑定银行卡后在执行此操作！");
			} else {
				submitTender();
			}
		}
	}

	@Override
	protected void initView() {
		tvAffirm = (TextView) findViewById(R.id.tv_affirm);
		 tvAffirm.setEnabled(false);
		tvMonth = (TextView) findViewById(R.id.tv_month);
		tvAffirm = (TextView) findViewById(R.id.tv_affirm);
	    tvAffirm.setEnabled(false);
		tvMonth = (TextView) findViewById(R.id.tv_month);
		tvApr = (TextView) findViewById(R.id.tv_apr);
		tvTenderSum = (TextView) findViewById(R.id.tv_tendersum);
		etMoney = (ClearEditText) findViewById(R.id.et_money);
		etTradersPassword = (ClearEditText) findViewById(R.id.et_traders_password);
		accountMoney = (TextView) findViewById(R.id.account_monney);
		tvTitle=(TextView)findViewById(R.id.tv_title);
	}

	@Override
	protected void setData() {
		// Both extras are read, but only borrowContent drives the fields and views in this class.
		borrowContent= getIntent().getParcelableExtra(BORROW_CONTENT);
		investmentDataInfo= getIntent().getParcelableExtra(InvestmentDetailActivity.ITEM_DETAIL);
		if (borrowContent!=null) {
			tvTitle.setText(borrowContent.getName());
			tvMonth.setText(borrowContent.getQixian());
			tvApr.setText(borrowContent.getApr() + "%");
			// The remaining-amount text, with its unit suffix, is reused in the validation toasts.
			tvTenderSum.setText(Tool.toDivAccount2("" + borrowContent.getUseTender()) + "元");
			etMoney.setHint("请输入投资金额," + borrowContent.getLowest_account() + "元起投");
			minMoneys = borrowContent.getLowest_account();
			surplusSum = borrowContent.getUseTender();
			id = borrowContent.getId();
			dxbPWD = borrowContent.getPwd();
			useMoney = borrowContent.getUse_money();
			accountMoney.setText("账户可用余额" + Tool.toDivAccount2(String.valueOf(useMoney)) + "元");
		}
	}

	private void submitTender() {
		AbJsonParams abJsonParams = new AbJsonParams() {

			@Override
			public String getJson() {
				Map<String, Object> paramsMap = new HashMap<>();
				paramsMap.put("id",   String.valueOf(id));
				paramsMap.put("token",   SZApplication.mApp.getSession().get("TOKEN"));
				// The float is sent as text by concatenation, so 100 becomes "100.0".
				paramsMap.put("money",  ""+money );
				paramsMap.put("dxbPWD",  dxbPWD );
				// The password is trimmed and passed through Tool.get32MD5Str, so the plain text
				// is never put in the request.
				paramsMap.put("paypassword", Tool.get32MD5Str(etTradersPassword.getText().toString().trim()));
				Log.e("投标","投标1-----------");
				return JSON.toJSONString(paramsMap);
			}
		   };
		http.postJson("https://www.service-host.example/index.php?app&todo=tender", abJsonParams, new HttpJSONResponse() {

			@Override
			public void onSuccess(String message, JSONObject result) {
				Log.i("--投标数据------", result.toString());
				Intent intent = new Intent(context, InvestmentSucceedActivity.class);
				try {
					// If any of these keys is missing, getString throws and the catch only logs
					// it: the success screen never opens, no toast appears and this activity stays
					// open.
					intent.putExtra(InvestmentSucceedActivity.PRODUCT_NAME, result.getString("name"));
					intent.putExtra(InvestmentSucceedActivity.APR, result.getString("apr"));
					intent.putExtra(InvestmentSucceedActivity.LIMIT, result.getString("qixian"));
					intent.putExtra(InvestmentSucceedActivity.INVEST_MONEY, result.getString("money"));
					intent.putExtra(InvestmentSucceedActivity.EXPECT_INCOME, result.getString("shouyi"));
					startActivity(intent);
					// finish runs before the toast is shown. The toast uses the application-level
					// Toast helper with this activity as its context.
					finish();
					AbToastUtil.showToast(ConfirmBidActivity.this, message);
					Log.e("----","message1---"+message);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onUnLogin() {
				toLogin(ConfirmBidActivity.this);
			}
			@Override
			public void onFailed(String message) {
				AbToastUtil.showToast(ConfirmBidActivity.this, message);
				Log.e("----","message2---"+message);
			}
			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				AbToastUtil.showToast(ConfirmBidActivity.this, content);
			}
		});
	}

	@Override
	protected void setEvent() {
		tvAffirm.setOnClickListener(this);
		// The button starts disabled, and only the watcher below can enable it, after both fields
		// hold non-blank text.
		tvAffirm.setEnabled(false);
		MyEditext onChange = new MyEditext();
		etMoney.addTextChangedListener(onChange);
		etTradersPassword.addTextChangedListener(onChange);
	}

	private class MyEditext implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Only non-blankness is tested here; the amount's value and the password's length are
			// checked later in onClick.
			if (etMoney.getText().toString().trim().length() > 0
					&& etTradersPassword.getText().toString().trim().length() > 0) {
				tvAffirm.setEnabled(true);
			} else {
				tvAffirm.setEnabled(false);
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
