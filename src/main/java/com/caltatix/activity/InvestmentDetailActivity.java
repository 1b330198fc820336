/*
 * Shows the current details of one fixed-term product, named by the InvestmentDataInfo passed in
 * the intent under ITEM_DETAIL. getData runs on creation and on each pull-down refresh, posting
 * the token and product id to the server. Its success callback stores the returned BorrowContent,
 * sets the rate, amounts, progress bar and button state, and restarts the countdown to the end
 * time. borrowContent stays null until a response with content arrives, so the calculator,
 * product-details and invest actions check it first. The calculator dialog estimates interest from
 * the typed amount, using the rate and term carried in the intent's InvestmentDataInfo.
 */
package com.caltatix.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.caltatix.R;
import com.caltatix.entity.BorrowContent;
import com.caltatix.entity.InvestmentDataInfo;
import com.caltatix.entity.result.BorrowContentResult;
import com.caltatix.http.AbJsonParams;
import com.caltatix.http.HttpJSONResponse;
import com.caltatix.main.SZApplication;
import com.caltatix.pullview.AbPullToRefreshView;
import com.caltatix.util.AbToastUtil;
import com.caltatix.view.progress.SAHorizontalProgressBar;
import com.caltatix.views.KeywordUtil;
import com.caltatix.views.TitleView;
import com.caltatix.views.Tool;
import com.caltatix.views.WebViewActivity;
import com.caltatix.weight.ClearEditText;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 
 * @Description: 定期宝-产品详情
 */
public class InvestmentDetailActivity extends BaseActivity implements AbPullToRefreshView.OnHeaderRefreshListener,
		AbPullToRefreshView.OnFooterLoadListener {
	/**
	 * Extra key for the InvestmentDataInfo, read in onCreate and passed on under the same key to
	 * ConfirmBidActivity.
	 */
	public static String ITEM_DETAIL = "item_detail";
	private TitleView title;
	private TextView tvExpectApr;  //预期年化收益率
	private TextView tvDeadline; //投资期限
	private TextView tvInvestmentAmount; //投资金额
	private TextView tvBorrowingBalance; //借款余额
	private TextView tvSoldOut; //已售完
	private TextView tvReleaseDate; //项目发布时间
	private TextView tvTimeRemaining; //剩余时间
	private RelativeLayout rlProductDetails; //产品详情
	private TextView  tv_most_account;//最高投剩额
	private RelativeLayout rlDepositsHistory; //存款历史
	private TextView tvImmediateInvestment; //立即投资
	private InvestmentDataInfo investmentDataInfo;
	private SAHorizontalProgressBar progressRedBar;//红色精彩进度条
	private TextView tv_call_off;
	private TextView tvAmountInput;//计算利息
	private ClearEditText etPayMoney;
	private Dialog dialog;
	private TextView tvInvestDeadline;//投资期限
	private TextView tvInvestAprs;//投资产品年化
	private String account;
	private LinearLayout progressbarLinear;
	private AbPullToRefreshView accountPull;
	/**
	 * Null until a successful response carries content; every action that reads it checks for null
	 * first.
	 */
	private BorrowContent borrowContent;
	private static final int GET_DATE = 1;
	private String status;
	private Thread mThread;
	/**
	 * Lower bound for the progress comparison in the success callback; at -1 any non-negative
	 * progress under 100 passes.
	 */
	private int maxPosition = -1;
	private Date endDate;//结束时间
	private Date nowDate;//当前时间
	private String flag;
	private boolean isDestory = false;
	private CountDownTimer timer;//剩余时间倒计时, 刷新或销毁时取消
	
	@Override
	protected void onCreate(Bundle arg0) {
		// initTitle reads investmentDataInfo's name and initView finds views in this layout, so
		// both are set before super.onCreate.
		setContentView(R.layout.activity_investment_detail);
		
		investmentDataInfo = getIntent().getParcelableExtra(ITEM_DETAIL);
		super.onCreate(arg0);
		// First load; the progressbarLinear loading view stays visible until this request succeeds
		// or fails.
		getData();
	}
	
	
	
	@Override
	protected void initTitle() {
		title = (TitleView) findViewById(R.id.title);
		title.setTitle(investmentDataInfo.getName());
		title.setLeftImageButton(R.drawable.back);
		title.setRightImageButton(R.drawable.calc);

		title.showLeftButton(new View.OnClickListener()	{
		
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		
		// The calculator reads borrowContent.getQixian(), so it opens only after data has loaded;
		// otherwise a network-error toast is shown.
		title.showRightButton(new View.OnClickListener()	{
			
			@Override
			public void onClick(View v) {
				
				//弹出计算器
				if(borrowContent!=null) {
					showCalculatorDialog();
				}else {
					AbToastUtil.showToast(InvestmentDetailActivity.this,
							"网络请求出错，请稍后再试！");
				}
			}
		});
	}

	@Override
	protected void initView() {
		tvExpectApr = (TextView) findViewById(R.id.tv_expect_apr);
		tvDeadline = (TextView) findViewById(R.id.tv_deadline);
		tvInvestmentAmount = (TextView) findViewById(R.id.tv_investment_amount);
		tvBorrowingBalance = (TextView) findViewById(R.id.tv_borrowing_balance);
		tvSoldOut = (TextView) findViewById(R.id.tv_sold_out);
		progressRedBar = (SAHorizontalProgressBar) findViewById(R.id.progressRedBar);
		tvReleaseDate = (TextView) findViewById(R.id.tv_release_date);
		tvTimeRemaining = (TextView) findViewById(R.id.tv_time_remaining);
		rlProductDetails = (RelativeLayout) findViewById(R.id.rl_product_details);
		rlDepositsHistory = (RelativeLayout) findViewById(R.id.rl_deposits_history);
		tvImmediateInvestment = (TextView) findViewById(R.id.tv_immediate_investment);
		
		progressbarLinear=(LinearLayout)findViewById(R.id.progressbar_linear);
		
		accountPull=(AbPullToRefreshView)findViewById(R.id.account_pull);
		accountPull.setLoadMoreEnable(false);
		accountPull.setOnHeaderRefreshListener(this);
		
		tv_most_account=(TextView)findViewById(R.id.tv_most_account);
	}

	@Override
	protected void setData() {
		
	}

	@Override
	protected void setEvent() {
		rlProductDetails.setOnClickListener(this);
		rlDepositsHistory.setOnClickListener(this);
		tvImmediateInvestment.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		Intent intent = null;

		switch (view.getId()) {
		// Opens a WebViewActivity with the server's content string passed as its url extra.
		case R.id.rl_product_details:// 产品详情
			if(borrowContent!=null) {
				intent = new Intent(this, WebViewActivity.class);
				intent.putExtra("title", "产品详情");
				intent.putExtra("url",
						borrowContent.getContent());
				startActivity(intent);
			}else {
				AbToastUtil.showToast(this, "暂无网络，请稍后再试");
			}
			break;
		case R.id.rl_deposits_history:// 存款历史
			Intent Deposits = new Intent(InvestmentDetailActivity.this,
					DepositsHistoryActivity.class);
			Deposits.putExtra(DepositsHistoryActivity.ID, investmentDataInfo.getId());
			startActivity(Deposits);
			break;
		// A logged-in user goes to ConfirmBidActivity with both the server and intent data;
		// otherwise the login screen opens and this screen finishes.
		case R.id.tv_immediate_investment: // 立即投资
			if (SZApplication.mApp.hasLogin()) {
				if(borrowContent!=null) {
					intent = new Intent(InvestmentDetailActivity.this,
							ConfirmBidActivity.class);
					intent.putExtra(ConfirmBidActivity.BORROW_CONTENT, borrowContent);
					intent.putExtra(ITEM_DETAIL, investmentDataInfo);
					startActivity(intent);
				}else {
					AbToastUtil.showToast(this, "暂无网络，请稍后再试");
				}
			} else {
				startActivity(new Intent(this, LoginActivity.class));
				this.finish();
			}
			break;
		}
	}

	private void getData(){
		// Serialized by fastjson as a JSON object holding the session TOKEN and the product id as
		// a string.
		AbJsonParams abJsonParams = new AbJsonParams() {
			@Override
			public String getJson() {
				Map<String, String> paramsMap = new HashMap<String, String>();
				paramsMap.put("token", SZApplication.mApp.getSession().get("TOKEN"));
				paramsMap.put("id", String.valueOf(investmentDataInfo.getId()));
				return JSON.toJSONString(paramsMap);
			}
		};
		http.postJson("https://www.app-server.example/index.php?app&todo=borrowContent", abJsonParams, new HttpJSONResponse() {
			
			@Override
			public void onSuccess(String message, JSONObject result) {
				// Both success and failure hide the loading view and end the pull refresh, so the
				// header does not stay in its refreshing state.
				progressbarLinear.setVisibility(View.GONE);
				accountPull.onHeaderRefreshFinish();
				BorrowContentResult borrowContentResult=JSON.parseObject(result.toString(), BorrowContentResult.class);
				// When ggInfo is null, nothing below runs and the views keep their previous
				// values.
				borrowContent=borrowContentResult.ggInfo;
				if(borrowContent!=null) {
					
					status=borrowContent.getStatus();
					// getTypes reads the status field, so status must be assigned before this
					// call.
					getTypes();
					tvExpectApr.setText(String.valueOf(borrowContent.getApr()));
					tvInvestmentAmount.setText(Tool.toDivAccount2(String.valueOf(borrowContent.getLowest_account())));
					tvBorrowingBalance.setText(Tool.toDivAccount2(String.valueOf(borrowContent.getAccount())));
					tvReleaseDate.setText(borrowContent.getVerify_time());
					tvDeadline.setText(borrowContent.getQixian());
					// "0.00" is shown as no upper limit; any other value is formatted and suffixed
					// with the yuan unit.
					if(borrowContent.getMost_account().equals("0.00")) {
						tv_most_account.setText("无上限");
					}else {
						tv_most_account.setText(Tool.toDivAccount2(borrowContent.getMost_account())+"元");
					}
					
					//投资进度
					int progress = (int) borrowContent.getJindu();
					
					
					// progress is the cast, truncated value: jindu 99.6 gives a bar at 99, while
					// the label below shows 99.6%. Both branches set the same animated progress.
					if (progress < 100 && progress > maxPosition) // 没满
					{

						progressRedBar.setAnimProgress(progress);

					} else {
						progressRedBar.setAnimProgress(progress);
					}
					
					tvSoldOut.setText(borrowContent.getJindu()+"%");
					
					// now and over_time are in seconds; getSurplus multiplies them by 1000.
					String nowTimes=String.valueOf(borrowContent.getNow());
					String endTimes=String.valueOf(borrowContent.getOver_time());
					Log.e("--------", "ends1----"+endTimes+"---now"+nowTimes);
					
					getSurplus(nowTimes, endTimes);
				}
			}
			
			@Override
			public void onFailed(String message) {
				progressbarLinear.setVisibility(View.GONE);
				accountPull.onHeaderRefreshFinish();
				AbToastUtil.showToast(InvestmentDetailActivity.this, message);
			}
			
			@Override
			public void onUnLogin() {
				 toLogin(InvestmentDetailActivity.this);
			}
		});
		}
	
	/**
	 * Remaining time is (end - now) * 1000 ms; for example end 1000 and now 900 give 100000 ms. A
	 * non-numeric string makes Long.parseLong throw NumberFormatException.
	 */
	@SuppressLint("SimpleDateFormat")
	private void getSurplus(String nowTime,String endTime){
		Log.e("--------", "end2---"+endTime+"---now"+nowTime);
		long remainingMillis=Long.parseLong(endTime)*1000-Long.parseLong(nowTime)*1000;
		// Cancels the previous countdown so repeated refreshes do not leave two timers writing to
		// tvTimeRemaining.
		if (timer != null) {
			timer.cancel();
		}
		if(remainingMillis>0) {
			
			timer = new CountDownTimer(remainingMillis, 1000) {
				public void onTick(long millisUntilFinished) {

					// Splits the remainder into days, hours, minutes and seconds. For example,
					// 90061000 ms gives 1 day, then 3661000 ms left gives 1 hour, then 61000 ms
					// gives 1 minute and 1 second.
					long days = millisUntilFinished / (1000 * 60 * 60 * 24);
					long hours = (millisUntilFinished - days * (1000 * 60 * 60 * 24))
							/ (1000 * 60 * 60);
					long minutes = (millisUntilFinished - days
							* (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60))
							/ (1000 * 60);
					long second = (millisUntilFinished - days * (1000 * 60 * 60 * 24)
							- hours * (1000 * 60 * 60) - minutes * (1000 * 60))
							/ 1000;
                    // Clamps any negative part to zero before building the text.
                    if(days<=0) {
                    	days=0;
                    }
                    if(hours<=0) {
                    	hours=0;
                    }
                    if(minutes<=0) {
                    	minutes=0;
                    }
                    if(second<=0) {
                    	second=0;
                    }
					String remainingTime=days + "天"+ hours + "小时" + minutes + "分" + second
							+ "秒";
					tvTimeRemaining.setText(KeywordUtil.getTextNum(remainingTime));
				}
	
				public void onFinish() {
					tvTimeRemaining.setText("投资时间已结束");
				}
			};
			timer.start();
		}else {
			tvTimeRemaining.setText("投资时间已结束");
		}
		
	}
	
	public void OnTick(long millisUntilFinished) {
		if (isFinishing()) {
			return;
		}
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		
	}

	/**
	 * Pulling the header reloads everything through getData; footer loading is switched off in
	 * initView, so onFooterLoad stays empty.
	 */
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		getData();
	}

	// 定期宝 弹出计算器
	private void showCalculatorDialog() {
		// Inflates a fresh layout and Dialog on each open and overwrites the dialog field, so
		// onBackPressed acts on the latest one.
		ViewGroup v = (ViewGroup) LayoutInflater.from(
				InvestmentDetailActivity.this).inflate(
				R.layout.popwindon_calculator, null);
		tvAmountInput = (TextView) v.findViewById(R.id.tv_amount_input);
		etPayMoney = (ClearEditText) v.findViewById(R.id.et_pay_money);
		tvInvestDeadline = (TextView) v.findViewById(R.id.tv_invest_Deadline);
		tvInvestAprs = (TextView) v.findViewById(R.id.tv_invest_aprs);
		// The displayed rate is copied from the server value in tvExpectApr, while the interest
		// below uses the rate from the intent's InvestmentDataInfo.
		tvInvestAprs.setText(tvExpectApr.getText().toString()+"%");
		tvInvestDeadline.setText(borrowContent.getQixian());
		tv_call_off = (TextView) v.findViewById(R.id.tv_call_off);
		etPayMoney.addTextChangedListener(new TextWatcher() { /* 输入框监听 */
			@Override
			public void onTextChanged(CharSequence text, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				try {

					account = editable.toString();

					// An empty field shows zero interest.
					if (account.equals("")) {
						tvAmountInput.setText("0.00元");
					} else {
						// Non-numeric input makes Float.valueOf throw; the catch below swallows it
						// and the result label keeps its last value.
						Float accountVal = Float.valueOf(account);

						Float apr = investmentDataInfo.getApr();

						// 投标期限
						int yue = investmentDataInfo.getTime_limit();
						int tian = investmentDataInfo.getTime_limit_day();

						// 按天返息
						if (investmentDataInfo.getIsday() ==1) {
							// Per-day interest: amount * apr / 100 / 365 * days. For example,
							// 10000 at 7.3 for 30 days gives 2 per day, 60 in total.
							Float interest = accountVal * apr / 100 / 365 * tian;

							tvAmountInput
									.setText(Tool.toFFDouble(interest)
											+ "元");
						} else { // 按月返息
							// Per-month interest: amount * apr / 100 / 12 * months. For example,
							// 10000 at 6 for 3 months gives 150.
							Float interest = accountVal * apr / 100 / 12 * yue;

							tvAmountInput
									.setText(Tool.toFFDouble(interest)
											+ "元");
						}
					}
				} catch (Exception e) {
					e.getStackTrace();
				}
			}
		});

		v.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		dialog = new Dialog(InvestmentDetailActivity.this);
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true); // 点击window外部消失
		// Android requires window features to be requested before setContentView.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(v);
		dialog.getWindow().setGravity(Gravity.CENTER); // 居中
		dialog.show();
		tv_call_off.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

	}
	/**
	 * Sets the invest button from status. "3" shows repaid when repayment_account equals
	 * repayment_yesaccount and repaying otherwise. "1" stays enabled only below 100% progress. "4"
	 * and "5" disable it. Any other status leaves the button unchanged.
	 */
	private void getTypes() {
		try {
			if(status.equals("3")) {
				// The repayment amounts come from the intent's InvestmentDataInfo, not from the
				// server response.
				if(investmentDataInfo.getRepayment_account().equals(investmentDataInfo.getRepayment_yesaccount())) {
					Log.e("-------", "one"+investmentDataInfo.getRepayment_account()+"-----two"+investmentDataInfo.getRepayment_yesaccount());
					tvImmediateInvestment.setText("已还款");
					disableButton();
				}else {
					tvImmediateInvestment.setText("回款中");
					disableButton();
				}
			}else if(status.equals("1")){
				if(borrowContent.getJindu()<100) {
					tvImmediateInvestment.setText("投标");
					tvImmediateInvestment.setEnabled(true);
					tvImmediateInvestment.setBackgroundResource(R.drawable.btn_indication_background);
				}else {
					tvImmediateInvestment.setText("等待复审");
					disableButton();
				}
			}else if(status.equals("5")){
				tvImmediateInvestment.setText("用户取消");
				disableButton();
			}else if(status.equals("4")){
				tvImmediateInvestment.setText("复审失败");
				disableButton();
			}
		}catch (Exception e) {
			// Any exception, such as a null status, is swallowed and leaves the button as it was.
			e.getStackTrace();
		}
	}
	
	public void disableButton(){
		tvImmediateInvestment.setEnabled(false);
		tvImmediateInvestment.setBackgroundResource(R.drawable.btn_xiao_gray_background);
	}
	
	@Override
	public void onBackPressed() {
		// 计算器弹出，点击返回键关闭
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		} else {
			super.onBackPressed();
		}
	}
	
	
	

	@Override
	protected void onDestroy() {
		// Stops the countdown so onTick does not write to views after the activity is destroyed.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}
	
}
