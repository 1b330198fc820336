/*
 * Binds a bank card to the signed-in account: the user picks a bank in SelectBankActivity, types a
 * card number and a branch, and the activity posts them as JSON. onClick routes the bank field to
 * the picker and the confirm button to validation. onActivityResult stores the chosen bank's name
 * in tvDepositBank and its id in bankId. Validation reads tvDepositBank, and bindBank then sends
 * bankId. The server's istrue flag decides whether the screen closes or stays open after showing
 * the returned info text.
 */
package com.caltatix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.caltatix.R;
import com.caltatix.http.AbJsonParams;
import com.caltatix.http.AbStringHttpResponseListener;
import com.caltatix.main.SZApplication;
import com.caltatix.util.AbStrUtil;
import com.caltatix.util.AbToastUtil;
import com.caltatix.views.TitleView;
import com.caltatix.views.Tool;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定银行卡
 * 
 */
public class BindBankCardActivity extends BaseActivity{

	private Button activity_bind_bank_confirm;
	private TitleView title;
	private TextView tvSelectBank,tvDepositBank,tv_name;
	private EditText  activity_bind_et_bank_card,activity_bind_et_account_opening_branch;
	private String bankId;
    String message;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate so that any view lookups made during the base
		// class's setup can find these ids.
		setContentView(R.layout.activity_bind_bank_card);
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void initTitle() {
		title = (TitleView) findViewById(R.id.title);
		title.setTitle(R.string.bind_bank);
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
		if (v.equals(tvSelectBank)) {
			Intent intent = new Intent(this, SelectBankActivity.class);
			startActivityForResult(intent, 100);
		} 
		if (v.equals(activity_bind_bank_confirm)) {
			// Checks run in this order: bank chosen, card number present, card number accepted by
			// Tool.checkBankCard, branch present. Only the first failure is shown, and the request
			// is sent only when all four pass.
			if (AbStrUtil.isEmpty(tvDepositBank.getText().toString())) {
				AbToastUtil.showToast(this, "请选择银行!");
			} else if (AbStrUtil.isEmpty(activity_bind_et_bank_card.getText()
					.toString())) {
				AbToastUtil.showToast(this, "银行卡号不能为空!");
			} else if (!Tool.checkBankCard(activity_bind_et_bank_card.getText()
					.toString())) {
				AbToastUtil.showToast(this, "银行卡号不正确!");
			} else if (AbStrUtil
					.isEmpty(activity_bind_et_account_opening_branch.getText()
							.toString())) {
				AbToastUtil.showToast(this, "支行不能为空!");
			}else{
				bindBank();
			}
		}
	}

	private void bindBank() {
		// A missing token reaches String.valueOf as a null reference, so it is sent as the text
		// "null" rather than left out.
		String tokens = SZApplication.mApp.getSession().get("TOKEN");
		final Map<String , String> paramsMap = new HashMap<>();

		paramsMap.put("token",String.valueOf(tokens));
		paramsMap.put("account",activity_bind_et_bank_card.getText().toString());
		paramsMap.put("bank",bankId);
		paramsMap.put("branch",activity_bind_et_account_opening_branch.getText().toString());

		// paramsMap is final so this anonymous class can capture it, and getJson serializes it
		// with fastjson when the request body is built.
		AbJsonParams abJsonParams = new AbJsonParams() {
			@Override
			public String getJson() {
				return JSON.toJSONString(paramsMap);
			}
		};
		http.postJson("https://www.service-host.example/index.php?app&todo=addbank", abJsonParams, new AbStringHttpResponseListener() {
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					JSONObject json = new JSONObject(content);
					// getBoolean throws when istrue is absent or not a boolean, which lands in the
					// parse-failure toast below; optString gives an empty string when info is
					// absent.
					boolean istrue = json.getBoolean("istrue");
					message = json.optString("info");
					if (istrue) {
						AbToastUtil.showToast(context, message);
						finish();
						return;
					}

					AbToastUtil.showToast(context, message);

				} catch (JSONException e) {
					e.printStackTrace();
					AbToastUtil.showToast(context, "数据解析失败");
				}
			}

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// On transport failure the raw response content is shown as the toast text.
				AbToastUtil.showToast(context, content);
			}
		});
	}

	@Override
	protected void initView() {
		tvSelectBank = (TextView) findViewById(R.id.activity_bind_bank_tv_select_bank);
		tvDepositBank = (TextView) findViewById(R.id.activity_bind_bank_tv_deposit_bank);
		tv_name = (TextView) findViewById(R.id.tv_name);
		activity_bind_et_bank_card =  (EditText) findViewById(R.id.activity_bind_et_bank_card);
		activity_bind_et_account_opening_branch =  (EditText) findViewById(R.id.activity_bind_et_account_opening_branch);
		activity_bind_bank_confirm = (Button) findViewById(R.id.activity_bind_bank_confirm);
		
		try{
			// A missing realname makes equals throw here; the catch swallows it and tv_name keeps
			// its layout text.
			String realname = SZApplication.mApp.getSession().get("realname");
			if (realname.equals("")) {
				AbToastUtil.showToast(this,"您还未实名认证");
			}else{
				tv_name.setText(realname);
			}
		}catch (Exception e){
			e.getStackTrace();
		}
	}

	@Override
	protected void setData() {

	}

	@Override
	protected void setEvent() {
		tvSelectBank.setOnClickListener(this);
		activity_bind_bank_confirm.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode 200 is handled and requestCode is not checked, so any other result,
		// including a back press, leaves the bank selection unchanged.
		if (resultCode == 200) {
			tvDepositBank.setText(data.getStringExtra("bankName"));
			bankId = data.getStringExtra("bankId");
		}
	}
}
