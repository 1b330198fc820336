/*
 * Shows the details of one loan listing identified by the "eids" intent extra. After
 * super.onCreate, getDates posts that id to the listing service. On success it reads the "borrow"
 * object into a BorrowInfos and fills the text views from it. Failures are shown as a toast, and a
 * not-logged-in reply leads to the login screen.
 */
package com.caltatix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.caltatix.R;
import com.caltatix.entity.BorrowInfos;
import com.caltatix.http.AbRequestParams;
import com.caltatix.http.HttpJSONResponse;
import com.caltatix.util.AbToastUtil;
import com.caltatix.views.TitleView;

import org.json.JSONException;
import org.json.JSONObject;

public class PrdouctInfosActivity extends BaseActivity {

	private TextView tv_product_name,tv_expected_annual,tv_invest_month,tv_borrowing_total,tv_release_date;
	private TextView tv_payment_method,tv_description_content,tv_safety_control_content,tv_investment_amount;
	private TitleView title;									//设置title
	/**
	 * Set only by a successful response, and null until then.
	 */
	private BorrowInfos bi;										//借款标的信息
	private String eids = "";
	private String productUrl = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_product_infos);
		super.onCreate(savedInstanceState);
		// The request runs once per creation; nothing here reloads the listing later.
		getDates();
	}
	@Override
	protected void initTitle() {
		title = (TitleView) findViewById(R.id.title);
		title.setTitle(R.string.product_details);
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
		tv_product_name = (TextView) findViewById(R.id.tv_product_name);
		tv_expected_annual = (TextView) findViewById(R.id.tv_expected_annual);
		tv_invest_month = (TextView) findViewById(R.id.tv_invest_month);
		tv_borrowing_total = (TextView) findViewById(R.id.tv_borrowing_total);
		tv_release_date = (TextView) findViewById(R.id.tv_release_date);
		tv_payment_method = (TextView) findViewById(R.id.tv_payment_method);
		tv_description_content = (TextView) findViewById(R.id.tv_description_content);
		tv_safety_control_content = (TextView) findViewById(R.id.tv_safety_control_content);
		tv_investment_amount = (TextView) findViewById(R.id.tv_investment_amount);
	}
	@Override
	protected void setData() {
	}
	private void getDates() {
		eids = getIntent().getStringExtra("eids");
		productUrl = "https://www.p2p-service.example/index.php?app&todo=borrow/showBorrowContent.do";
		AbRequestParams params = new AbRequestParams();
		// The id travels as the form field borrowEid.
		params.put("borrowEid", eids);
		http.post(productUrl, params, new HttpJSONResponse() {
			@Override
			public void onSuccess(String message, JSONObject result) {
				try {
					JSONObject bw = result.getJSONObject("borrow");
					// All ten fields are read with getString before any view changes, so a
					// response that lacks any one of them throws JSONException and leaves every
					// view unchanged.
					bi = new BorrowInfos(bw.getString("repaymentStyle"), bw.getString("minAmount"), bw.getString("borrowTitle"), bw.getString("tenderSum"), bw.getString("borrowSum"), bw.getString("isDay"), bw.getString("borrowContent"), bw.getString("annualInterestRate"),bw.getString("borrowAddtime"),bw.getString("borrowTimeLimit"));
					tv_product_name.setText(bi.getBorrowTitle());
					// Rate, minimum amount and total are shown exactly as returned, with only a
					// "%" or "元" suffix added; no number formatting is applied.
					tv_expected_annual.setText(bi.getAnnualInterestRate()+"%");
					tv_investment_amount.setText(bi.getMinAmount()+"元");
					tv_borrowing_total.setText(bi.getBorrowSum() + "元");
					tv_release_date.setText(bi.getBorrowAddtime());
					tv_description_content.setText(bi.getBorrowContent());
					tv_payment_method.setText(bi.getRepaymentStyle());
					// isDay selects the term unit: a borrowTimeLimit of "3" shows "3天" when isDay
					// is "1" and "3个月" for any other value.
					if (bi.getIsDay().equals("1")) {
						tv_invest_month.setText(bi.getBorrowTimeLimit()+"天");
					} else {
						tv_invest_month.setText(bi.getBorrowTimeLimit()+"个月");
					}
				} catch (JSONException e) {
					// On a parse failure only the stack trace is printed; the user sees no
					// message.
					e.printStackTrace();
				}
			}
			@Override
			public void onFailed(String message) {
				AbToastUtil.showToast(PrdouctInfosActivity.this, message);
			}
			@Override
			public void onUnLogin() {
				toLogin(PrdouctInfosActivity.this);
			}
		});
	}
	@Override
	protected void setEvent() {
		
	}
	
	
}
