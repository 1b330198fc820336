/*
 * Shows three borrowing-related fragments in a ViewPager, with three text tabs above it. Tapping a
 * tab only moves the pager to that tab's index, and the page-change listener does all restyling,
 * so tapping and swiping both end in onPageSelected. onCreate builds the fragment list and the
 * pager after super.onCreate, which is after initView has set the tab listeners; those listeners
 * read viewPager only when clicked, so it is assigned by then.
 */
package com.caltatix.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.caltatix.R;
import com.caltatix.fragment.BorrowingMoney;
import com.caltatix.fragment.Reimbursement;
import com.caltatix.fragment.SettlementFragment;
import com.caltatix.views.TitleView;
import com.caltatix.weight.FragmentListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyBrrowActivity extends BaseActivity {
	
	private TitleView title;
	
	private TextView bidding;
	private TextView collectioning;
	private TextView collectioned;
	
	private List<Fragment> pageViewList = new ArrayList<>();
	private ViewPager viewPager;
	private FragmentListPagerAdapter pageAdapter;
	
	private BorrowingMoney borrowingMoney;
	private Reimbursement reimbursement;
	private SettlementFragment sFragment;
	/**
	 * The starting page index; it stays 0 here, so the pager opens on BorrowingMoney.
	 */
	private int initIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_brrow);
		super.onCreate(savedInstanceState);
		initListViewpager();
		initPager();
	}

	@Override
	protected void initTitle() {
		title = (TitleView) findViewById(R.id.title);
		title.setTitle("我的借款");
		title.setLeftImageButton(R.drawable.back);
		title.showLeftButton(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MyBrrowActivity.this.finish();
			}
		});
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void initView() {
		bidding = (TextView) findViewById(R.id.bidding);
		collectioning = (TextView) findViewById(R.id.collectioning);
		collectioned = (TextView) findViewById(R.id.collectioned);
		bidding.setOnClickListener(new MyOnClickListener(0));
		collectioning.setOnClickListener(new MyOnClickListener(1));
		collectioned.setOnClickListener(new MyOnClickListener(2));
	}

	@Override
	protected void setData() {

	}

	@Override
	protected void setEvent() {

	}
	
	/**
	 * Each instance holds one fixed page index, taken from the constructor.
	 */
	private class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int position) {
			this.index = position;
		}

		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(index);
		}

	};
	
	private void initListViewpager(){
		borrowingMoney = new BorrowingMoney();
		sFragment = new SettlementFragment();
		reimbursement = new Reimbursement();
		// The insertion order fixes the page indexes: 0 BorrowingMoney, 1 Reimbursement, 2
		// SettlementFragment. These match the indexes 0, 1 and 2 that initView gives to the
		// bidding, collectioning and collectioned tabs.
		pageViewList.add(borrowingMoney);
		pageViewList.add(reimbursement);
		pageViewList.add(sFragment);
	}
	
	private void initPager(){
		pageAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), pageViewList);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(pageAdapter);
		viewPager.setCurrentItem(initIndex);
		// The listener is attached after the initial setCurrentItem, so the first page's tab
		// styling comes from the layout rather than from onPageSelected.
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}
	
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int position) {

		}
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		
		}
		
		@Override
		public void onPageSelected(int arg0) {
			// Each case first resets all three tabs through initBackground and then gives the
			// selected one its red background and white text; e.g. swiping to page 2 styles
			// collectioned. An index outside 0–2 leaves the tabs unchanged.
			switch (arg0) {
			case 0:
				initBackground();
				bidding.setBackgroundResource(R.drawable.activity_withdraw_corner_leftred);
				bidding.setTextColor(getResources().getColor(R.color.white));
				break;
			case 1:
				initBackground();
				collectioning.setBackgroundResource(R.drawable.activity_withdraw_corner_middleed);
				collectioning.setTextColor(getResources().getColor(R.color.white));
				break;
			case 2:
				initBackground();
				collectioned.setBackgroundResource(R.drawable.activity_withdraw_corner_rightred);
				collectioned.setTextColor(getResources().getColor(R.color.white));
				break;
			}
		}
		
	}
	
	/**
	 * Sets the normal background and red text on all three tabs, so the highlighted state exists
	 * only on the tab that onPageSelected marks afterwards.
	 */
	private void initBackground(){
		bidding.setBackgroundResource(R.drawable.activity_withdraw_corner_leftnormal);
		collectioning.setBackgroundResource(R.drawable.activity_withdraw_corner_middlenormal);
		collectioned.setBackgroundResource(R.drawable.activity_withdraw_corner_rightnormal);
		bidding.setTextColor(getResources().getColor(R.color.red));
		collectioning.setTextColor(getResources().getColor(R.color.red));
		collectioned.setTextColor(getResources().getColor(R.color.red));
	}
}
