/*
 * Shows the user's held-asset summary: a total plus principal still due, subscribed amount and
 * interest received, each with its share of the total. setData triggers a single POST to the
 * hmoney endpoint carrying the session token. On success four string values are read from the
 * response, formatted with Tool.toDivAccount2, and each part is divided by the total to fill the
 * percentage labels.
 */
package com.caltatix.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.caltatix.R;
import com.caltatix.entity.Tokens;
import com.caltatix.entity.UserMoney;
import com.caltatix.http.AbJsonParams;
import com.caltatix.http.HttpJSONResponse;
import com.caltatix.main.SZApplication;
import com.caltatix.util.AbToastUtil;
import com.caltatix.views.TitleView;
import com.caltatix.views.Tool;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 类名  	：com.caltatix.activity.HlodAssetActivity
 * 功能  	: 持有资产
*/

public class HlodAssetActivity extends BaseActivity {

	private TitleView title;
	private TextView tv_hold_asset_total; // 持有资产总额
	private TextView tv_subscribe_money; // 认购金额
	private TextView tv_due_in_money; // 待收本金
	private TextView tv_close_an_account_money; // 已收利息
	private TextView tv_due_in_money_rate; // 代收本金占比
	private TextView tv_subscribe_money_rate; // 认购金额占比
	private TextView tv_close_an_account_money_rate; // 已收利息占比
	/**
	 * Raw strings from the response, kept so each can be both formatted for display and parsed as
	 * a double for its share.
	 */
	private String asset_total;// 资产总和
	private String due_in_money; // 待收本金
	private String subscribe_money; // 认购金额
	private String close_money; // 已收利息

	private UserMoney mUserMoney;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so views already exist for anything the base
		// onCreate does with them.
		setContentView(R.layout.activity_hlod_asset);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initTitle() {
		title = (TitleView) findViewById(R.id.title);
		title.setTitle(R.string.asset_holdings);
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
	}

	@Override
	protected void initView() {
		tv_hold_asset_total = (TextView) findViewById(R.id.tv_hold_asset_total);
		tv_due_in_money = (TextView) findViewById(R.id.tv_due_in_money);
		tv_subscribe_money = (TextView) findViewById(R.id.tv_subscribe_money);
		tv_close_an_account_money = (TextView) findViewById(R.id.tv_close_an_account_money);
		tv_due_in_money_rate = (TextView) findViewById(R.id.tv_due_in_money_rate);
		tv_subscribe_money_rate = (TextView) findViewById(R.id.tv_subscribe_money_rate);
		tv_close_an_account_money_rate = (TextView) findViewById(R.id.tv_close_an_account_rate);
	}

	@Override
	protected void setData() {
		initHttp();
	}

	@Override
	protected void setEvent() {
	}

	/**
	 * post请求
	 */
	@SuppressWarnings("deprecation")
	private void initHttp() {
		AbJsonParams abJsonParams = new AbJsonParams() {

			@Override
			public String getJson() {
				Gson gson = new Gson();
				// The body is built when the request runs, wrapping the session's TOKEN value in a
				// Tokens object serialized by Gson.
				Tokens token = new Tokens(SZApplication.mApp.getSession().get(
						"TOKEN"));
				return gson.toJson(token);
			}
		};
		http.postJson("https://www.lender-app.example/index.php?app&todo=hmoney", abJsonParams,
				new HttpJSONResponse() {
					public void onSuccess(String msg, JSONObject data) {
						Log.i("--持有资产----", data.toString());

						try {
							// Response keys map as num to the total, capital to principal due,
							// account to subscribed amount and interest to interest received.
							asset_total = data.getString("num");
							due_in_money = data.getString("capital");
							subscribe_money = data.getString("account");
							close_money = data.getString("interest");

							tv_hold_asset_total.setText(Tool
									.toDivAccount2(asset_total));
							tv_due_in_money.setText(Tool
									.toDivAccount2(due_in_money) + "元");
							tv_subscribe_money.setText(Tool
									.toDivAccount2(subscribe_money) + "元");
							tv_close_an_account_money.setText(Tool
									.toDivAccount2(close_money) + "元");

							// Each share is part divided by total times 100; for example num 1000
							// and capital 250 give 25.0, which toFFDoubleForApr then formats.
							double nums = Double.parseDouble(asset_total);
							double percentOne = (Double
									.parseDouble(due_in_money) / nums) * 100;
							double percentTwo = (Double
									.parseDouble(subscribe_money) / nums) * 100;
							double percentThree = (Double
									.parseDouble(close_money) / nums) * 100;
							tv_due_in_money_rate.setText(Tool
									.toFFDoubleForApr(percentOne) + "%");
							tv_subscribe_money_rate.setText(Tool
									.toFFDoubleForApr(percentTwo) + "%");
							tv_close_an_account_money_rate.setText(Tool
									.toFFDoubleForApr(percentThree) + "%");

						} catch (JSONException e) {
							// All four getString calls come before any label is set, so a missing
							// key leaves every label unchanged and only prints the trace.
							e.printStackTrace();
						}

					};

					@Override
					public void onFailed(String data) {
						AbToastUtil.showToast(HlodAssetActivity.this, data);
					}

					@Override
					public void onUnLogin() {
						// When the server reports the user as not logged in, the login screen is
						// opened.
						toLogin(HlodAssetActivity.this);
					}
				});
	}

}
