/*
 * Shows recharge, investment and withdrawal records as three swipeable pages under a three-tab
 * header. onCreate sets the layout and runs super.onCreate, then fills pageViewList and hands it
 * to the pager's adapter, so the list must be complete before initPager. Tab taps move the pager
 * through MyOnClickListener, and page changes repaint the tabs through MyOnPageChangeListener, so
 * both directions share one index order: 0 recharge, 1 invest, 2 withdraw.
 */
package com.caltatix.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.caltatix.R;
import com.caltatix.fragment.InvestDetailFragment;
import com.caltatix.fragment.RechargeDetailFragment;
import com.caltatix.fragment.WithdrawDetailFragment;
import com.caltatix.views.TitleView;
import com.caltatix.weight.FragmentListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 类名  	：com.caltatix.activity.IncomeExpensesDetailActivity
 * 功能  	: 收支明细
 */

public class IncomeExpensesDetailActivity extends BaseActivity {
	private WithdrawDetailFragment withdrawFg;// 提现明细
	private InvestDetailFragment investFg; // 投资明细
	private RechargeDetailFragment rechareFg; // 充值明细
	private TextView bidding; // 充值
	private TextView collectioning; // 投资
	private TextView collectioned; // 提现
	private TitleView title;

	private ViewPager viewPager; // viewpager控制器
	private FragmentListPagerAdapter pageAdapter;// viewpager适配器

	/**
	 * Order in this list fixes the index that each tab and each case in onPageSelected refers to.
	 */
	private List<Fragment> pageViewList = new ArrayList<Fragment>();
	/**
	 * Page that initPager shows first.
	 */
	private int initIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_income_expenses_detail);
		super.onCreate(savedInstanceState);
		initListViewpager();
		initPager();
	}

	@Override
	protected void initTitle() {
		title = (TitleView) findViewById(R.id.title);
		title.setTitle("收支明细");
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
		bidding = (TextView) findViewById(R.id.bidding);
		collectioning = (TextView) findViewById(R.id.collectioning);
		collectioned = (TextView) findViewById(R.id.collectioned);

		// Tab indexes match the page order added in initListViewpager.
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
	 * 初始化list
	 */
	private void initListViewpager() {
		rechareFg = new RechargeDetailFragment();
		investFg = new InvestDetailFragment();
		withdrawFg = new WithdrawDetailFragment();
		// Add order defines page indexes 0, 1 and 2, which the tab listeners and onPageSelected
		// rely on.
		pageViewList.add(rechareFg);
		pageViewList.add(investFg);
		pageViewList.add(withdrawFg);
	}

	/**
	 * 初始化adapter
	 */
	private void initPager() {
		pageAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(),
				pageViewList);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(pageAdapter);
		viewPager.setCurrentItem(initIndex);
		// The listener is attached after setCurrentItem, so the initial page selection does not
		// pass through onPageSelected.
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	/**
	 * 还原状态
	 */
	private void initBackground() {
		// Puts all three tabs back to their normal drawables and red text, so only the tab set
		// afterwards looks selected.
		bidding.setBackgroundResource(R.drawable.activity_withdraw_corner_leftnormal);
		collectioning
				.setBackgroundResource(R.drawable.activity_withdraw_corner_middlenormal);
		collectioned
				.setBackgroundResource(R.drawable.activity_withdraw_corner_rightnormal);
		bidding.setTextColor(getResources().getColor(R.color.red));
		collectioning.setTextColor(getResources().getColor(R.color.red));
		collectioned.setTextColor(getResources().getColor(R.color.red));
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
			// Each case resets every tab first and then highlights the chosen one, so one tab at a
			// time looks selected; an index outside 0 to 2 changes nothing.
			switch (arg0) {
			case 0:
				initBackground();
				bidding.setBackgroundResource(R.drawable.activity_withdraw_corner_leftred);
				bidding.setTextColor(getResources().getColor(R.color.white));

				break;
			case 1:
				initBackground();
				collectioning
						.setBackgroundResource(R.drawable.activity_withdraw_corner_middleed);
				collectioning
						.setTextColor(getResources().getColor(R.color.white));

				break;
			case 2:
				initBackground();
				collectioned
						.setBackgroundResource(R.drawable.activity_withdraw_corner_rightred);
				collectioned
						.setTextColor(getResources().getColor(R.color.white));
				break;
			}

		}
	}

	/**
	 * 点击后切换到对应页面
	 */
	private class MyOnClickListener implements View.OnClickListener {
		/**
		 * Page index this tab moves to, fixed when the listener is built.
		 */
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			// When the index differs from the current page, this also fires onPageSelected, so tab
			// highlighting follows the same path as a swipe.
			viewPager.setCurrentItem(index);
		}
	}

}
