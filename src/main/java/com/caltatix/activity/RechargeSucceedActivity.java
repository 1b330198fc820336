/*
 * Shows the result of a finished recharge or withdrawal using values from the starting intent. The
 * "status" extra picks the wording: "0" for recharge, "1" for withdrawal. The time, amount and
 * arrival-time extras fill the three value fields. Tapping tv_immediate_investment or the back
 * button only closes the screen.
 */
package com.caltatix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.caltatix.R;
import com.caltatix.views.TitleView;
import com.caltatix.views.Tool;

/**
 * @Title: RechargeSucceedActivity.java 
 * @Description: 充值成功
 */
public class RechargeSucceedActivity extends BaseActivity {
	
	private TextView tv_recharge_time;//充值时间
	private TextView tv_recharge_money;//充值金额
	private TextView tv_account_time;//到账时间
	private TextView tv_immediate_investment;//我的理财
	private TitleView title;//顶部标题栏
	private TextView charge_time_text;
    private TextView account_time_text;
    private TextView recharge_money_text;
    private TextView textView1;
    
    private String recharge_time;//获取的充值时间
    private String recharge_money;//获取的充值金额
    private String account_time;//获取的到账时间
    
    /**
     * 状态：    0为充值成功；1为提现成功；
     * **/
    private String status="0";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set first, so view lookups made during the base onCreate see this layout.
		setContentView(R.layout.recharge_succeed);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initTitle() {
		title = (TitleView)findViewById(R.id.title);
		// This is the default title; initView replaces it when status is "1".
		title.setTitle("充值成功");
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
		
		tv_immediate_investment = (TextView)findViewById(R.id.tv_immediate_investment);
		tv_recharge_time = (TextView)findViewById(R.id.tv_recharge_time);
		tv_recharge_money = (TextView)findViewById(R.id.tv_recharge_money);
		tv_account_time = (TextView)findViewById(R.id.tv_account_time);
		textView1 = (TextView)findViewById(R.id.textView1);
		charge_time_text = (TextView)findViewById(R.id.charge_time_text);
		recharge_money_text = (TextView)findViewById(R.id.recharge_money_text);
		account_time_text = (TextView)findViewById(R.id.account_time_text);
		
		//接收信息
		status = getIntent().getStringExtra("status");
		// The intent's status replaces the field default. A value other than "0" or "1" keeps the
		// layout's own labels and the recharge title set in initTitle.
		if(status.equals("0")){
			title.setTitle("充值成功");
			textView1.setText("充值成功");
			charge_time_text.setText("充值时间");
			recharge_money_text.setText("充值金额");
			
		}else if(status.equals("1")){
			title.setTitle("提现成功");
			textView1.setText("提现成功");
			
			charge_time_text.setText("提现时间");
			recharge_money_text.setText("提现金额");
		}
		
		// The arrival-time label is the same for both kinds of result.
		account_time_text.setText("到账时间");
		recharge_time = getIntent().getStringExtra("recharge_time");
		recharge_money = getIntent().getStringExtra("recharge_money");
		account_time = getIntent().getStringExtra("account_time");
		//显示信息
		tv_recharge_time.setText(recharge_time);
		// The amount extra is shown through Tool.toDivAccount2, not as received; RechargesActivity
		// passes the amount exactly as the user typed it.
		tv_recharge_money.setText(Tool.toDivAccount2(recharge_money));
		tv_account_time.setText(account_time);
		
	}

	
	@Override
	protected void setData() {
		
	}

	@Override
	protected void setEvent() {
		// Only this view sends clicks to onClick; the back button has its own listener.
		tv_immediate_investment.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
	    
		if (v.equals(tv_immediate_investment)) {
			finish();
		}
		
	}

}
