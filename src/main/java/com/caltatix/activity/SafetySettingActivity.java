/*
 * Lists the login and trading passwords with set or unset labels and opens the matching change
 * screen when a row is tapped. The trading-password labels come from the PAY_PWD session entry,
 * and onResume re-runs setData so they catch up after returning from TradersPasswordActivity.
 */
package com.caltatix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltatix.R;
import com.caltatix.main.SZApplication;
import com.caltatix.views.TitleView;

/**
 * 设置登录密码和交易密码
 *
 */
public class SafetySettingActivity extends BaseActivity {
	private TitleView title;
	private LinearLayout linear_login_pass,linear_deal_pass;
	private TextView tv_safety_setting_pwd,tv_safety_traders_pwd,tv_safety_setpass;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_safety_setting);
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void initTitle() {
		title = (TitleView) findViewById(R.id.title);
		title.setTitle(R.string.safety_certificate);
		title.setLeftImageButton(R.drawable.back);
		title.showLeftButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}
	@Override
	protected void initView() {
		linear_login_pass = (LinearLayout) findViewById(R.id.linear_login_pass);
		linear_deal_pass = (LinearLayout) findViewById(R.id.linear_deal_pass);
		tv_safety_setting_pwd = (TextView) findViewById(R.id.tv_safety_setting_pwd);
		tv_safety_traders_pwd = (TextView) findViewById(R.id.tv_safety_traders_pwd);
		tv_safety_setpass = (TextView) findViewById(R.id.tv_safety_setpass);
		
	}
	@Override
	protected void setEvent() {
		linear_login_pass.setOnClickListener(this);
		linear_deal_pass.setOnClickListener(this);		
	}
	
	@Override
	protected void setData() {
		// The login password is always shown as set; only the trading password depends on session
		// state, where a null or empty PAY_PWD counts as not set.
		tv_safety_setting_pwd.setText("已设置");
		if(TextUtils.isEmpty(SZApplication.mApp.getSession().get("PAY_PWD") ) ){
			tv_safety_traders_pwd.setText("未设置");
			tv_safety_setpass.setText("设置密码");
		}else{
			tv_safety_traders_pwd.setText("已设置");
			tv_safety_setpass.setText("修改交易密码");
		}
			
		
		
	}
	
	@Override
	public void onClick(View v) {
		// Taps on the whole rows, not on the text views, choose the screen to open.
		if (v.equals(linear_login_pass)) {
			Intent update = new Intent(SafetySettingActivity.this,
					UpdatePasswordActivity.class);
			startActivity(update);
		}else if(v.equals(linear_deal_pass)){
			Intent update = new Intent(SafetySettingActivity.this,
					TradersPasswordActivity.class);
			startActivity(update);
		}

	}
	@Override
	protected void onResume() {
		super.onResume();
		setData();
	}
}
