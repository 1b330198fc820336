/*
 * Shows the user's investments as three swipeable fragment pages, with a row of three tab labels
 * above them. onCreate fills the fragment list first and then builds the pager adapter from it, so
 * the list must be complete before initPager runs. Tapping a label moves the pager to its page.
 * Every page change, from a tap or a swipe, goes through the page listener, which restyles the
 * labels so only the current one is highlighted. Label index, list position and pager page all use
 * the same 0 to 2 numbering.
 */
package com.caltatix.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.caltatix.R;
import com.caltatix.fragment.InvestCenter;
import com.caltatix.fragment.InvestPayment;
import com.caltatix.fragment.InvestReturned;
import com.caltatix.views.TitleView;
import com.caltatix.weight.FragmentListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyInvestActivity extends BaseActivity {

	private TitleView title;
	
	private InvestCenter investCenter;
	private InvestReturned investReturned;
	private InvestPayment investPayment;
	private FragmentListPagerAdapter pageAdapter;
    private ViewPager viewPager;
	/**
	 * Position in this list is the pager page index: 0 is InvestCenter, 1 is InvestReturned and 2
	 * is InvestPayment.
	 */
	private List<Fragment> pageViewList = new ArrayList<Fragment>();
	private TextView investment,received_payments,repayment;  //投标中  已收款  待还款
	/**
	 * Page shown first; 0 selects the investment tab's page.
	 */
	private int initIndex = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_invest);
		super.onCreate(savedInstanceState);
		
		initListViewpager();
		initPager();
	}
	@Override
	protected void initTitle() {
		title = (TitleView) findViewById(R.id.title);
		title.setTitle(R.string.my_invest);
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
		investment = (TextView) findViewById(R.id.investment);
		received_payments = (TextView) findViewById(R.id.received_payments);
		repayment = (TextView) findViewById(R.id.repayment);
		
		// Each listener's index matches the fragment at that position in pageViewList, so tapping
		// received_payments (1) shows InvestReturned.
		investment.setOnClickListener(new MyOnClickListener(0));
		received_payments.setOnClickListener(new MyOnClickListener(1));
		repayment.setOnClickListener(new MyOnClickListener(2));
	}
	@Override
	protected void setData() {
		
	}
	@Override
	protected void setEvent() {
		
	}
	private void initListViewpager() {
		investCenter = new InvestCenter();
		investReturned = new InvestReturned();
		investPayment = new InvestPayment();
		
		// The add order fixes the page numbering that the tab listeners and onPageSelected rely
		// on; reordering here without changing both would show the wrong page for a tab.
		pageViewList.add(investCenter);
		pageViewList.add(investReturned);
		pageViewList.add(investPayment);
	}
	private void initPager() {
		pageAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), pageViewList);
		//页卡内容
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(pageAdapter);
		
		// The listener is attached after this call, so showing the first page does not run
		// onPageSelected, and the starting tab look comes from the layout.
		viewPager.setCurrentItem(initIndex);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		
	}
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		@Override
		public void onPageSelected(int arg0) {
			// Each case first resets all three labels, then gives the selected one its red
			// background and white text. For example, page 2 leaves investment and
			// received_payments in the normal style with red text and highlights repayment.
			// Indexes outside 0 to 2 change nothing.
			switch (arg0) {
			case 0:
				initBackground();
				investment.setBackgroundResource(R.drawable.activity_withdraw_corner_leftred);
				investment.setTextColor(getResources().getColor(R.color.white));
				break;
			case 1:
				initBackground();
				received_payments.setBackgroundResource(R.drawable.activity_withdraw_corner_middleed);
				received_payments.setTextColor(getResources().getColor(R.color.white));
				break;
			case 2:
				initBackground();
				repayment.setBackgroundResource(R.drawable.activity_withdraw_corner_rightred);
				repayment.setTextColor(getResources().getColor(R.color.white));
				break;
			default:
				break;
			}
		}
	}
	/**
	 * Returns every label to its unselected look, so that only one tab is highlighted once
	 * onPageSelected applies the selected style.
	 */
	private void initBackground() {
		investment.setBackgroundResource(R.drawable.activity_withdraw_corner_leftnormal);
		received_payments.setBackgroundResource(R.drawable.activity_withdraw_corner_middlenormal);
		repayment.setBackgroundResource(R.drawable.activity_withdraw_corner_rightnormal);
		investment.setTextColor(getResources().getColor(R.color.red));
		received_payments.setTextColor(getResources().getColor(R.color.red));
		repayment.setTextColor(getResources().getColor(R.color.red));
	}
	/**
	 * Holds a fixed page index; a click only moves the pager, and the highlight change then
	 * follows from onPageSelected.
	 */
	private class MyOnClickListener implements View.OnClickListener {
		private int index = 0;
		public MyOnClickListener(int i) {
			index = i;
		}
		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(index);
		}
	};
	@Override
	public void onClick(View v) {
		
	}
}
