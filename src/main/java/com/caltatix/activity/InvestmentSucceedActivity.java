/*
 * Shows the result of an investment. It reads product name, rate, term, expected income and
 * invested amount as string extras under the five public keys and displays each as given, adding a
 * percent sign to the rate. Its one button just closes the screen.
 */
package com.caltatix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.caltatix.R;
import com.caltatix.views.TitleView;

/**
 * 
 * @Description: 定期宝-投资成功
 */
public class InvestmentSucceedActivity extends BaseActivity {
	/**
	 * Callers must put each value as a String; getStringExtra returns null for a missing key or
	 * another type.
	 */
	public static String PRODUCT_NAME = "product_name";
	public static String APR = "apr";
	public static String LIMIT = "limit";
	public static String INVEST_MONEY = "invest_money";
	public static String EXPECT_INCOME = "expect_income";
	private TitleView title;
	private TextView tvImmediateInvestment; // 立即投资
	private TextView tvProductName; // 产品名称
	private TextView tvExpectAnnual; // 预期年化利率
	private TextView tvInvestDeadline; // 投资期限
	private TextView tvExpectMoneys; // 预期收益
	private TextView tvTenderAccount; // 投标金额
	private String productName; // 产品名称
	private String expectAnnual; // 预期年化
	private String investDeadline; // 投资期限
	private String account;
	private String expectMoneys; // 预期收益

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView looks up views in this layout, so it is set before super.onCreate.
		setContentView(R.layout.activity_investment_succeed);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initTitle() {
		title = (TitleView) findViewById(R.id.title);
		title.setTitle("投资成功");
	}

	@Override
	protected void initView() {
		tvImmediateInvestment = (TextView) findViewById(R.id.tv_immediate_investment);
		tvProductName = (TextView) findViewById(R.id.tv_product_name);
		tvExpectAnnual = (TextView) findViewById(R.id.tv_expect_annual);
		tvInvestDeadline = (TextView) findViewById(R.id.tv_invest_deadline);
		tvExpectMoneys = (TextView) findViewById(R.id.tv_expect_moneys);
		tvTenderAccount = (TextView) findViewById(R.id.tv_tender_moneys);

		productName = getIntent().getStringExtra(PRODUCT_NAME);
		investDeadline = getIntent().getStringExtra(LIMIT);
		expectAnnual = getIntent().getStringExtra(APR);
		expectMoneys = getIntent().getStringExtra(EXPECT_INCOME);
		account = getIntent().getStringExtra(INVEST_MONEY);

		tvProductName.setText(productName);
		// A missing rate extra is shown as "null%" through string concatenation.
		tvExpectAnnual.setText(expectAnnual + "%");
		tvInvestDeadline.setText(investDeadline);
		tvExpectMoneys.setText(expectMoneys);
		tvTenderAccount.setText(account);
	}

	@Override
	protected void setData() {

	}

	@Override
	protected void setEvent() {
		tvImmediateInvestment.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the button registered in setEvent closes the screen.
		if (v.equals(tvImmediateInvestment)) {
			finish();
		}
	}
}
