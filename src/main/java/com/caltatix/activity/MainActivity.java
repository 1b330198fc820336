/*
 * Hosts four bottom tabs (home, invest, personal center, more) in one container, creating each
 * fragment the first time its tab is picked and afterwards only hiding and showing it. onClick
 * maps each ripple layout to a tab index and sends the user to LoginActivity instead of opening
 * tabs 1 and 2 while SZApplication reports no login. setData obtains the fragment manager, opens
 * tab 0 and starts a version check, so switchTab must not run before setData. onKeyDown uses the
 * back key to close the invest popup or to ask for confirmation before exiting.
 */
package com.caltatix.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.animation.BaseAnimatorSet;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.caltatix.R;
import com.caltatix.fragment.HomeFragment;
import com.caltatix.fragment.InvestFragment;
import com.caltatix.fragment.MoreFragment;
import com.caltatix.fragment.PersonalCenterFragment;
import com.caltatix.main.SZApplication;
import com.caltatix.versionUpdate.UpdateVersionUtil;

import yicheng.android.ui.materialdesignlibrary.views.LayoutRipple;

public class MainActivity extends BaseActivity {

	private ImageView ivHome, ivInvest, ivPersonalCenter, ivMore;
	private TextView tvHome, tvInvest, tvPersonalCenter, tvMore;
	/** home页面 */
	private HomeFragment fragmentHome;
	/** invest页面 */
	private InvestFragment fragmentInvest;
	/** personalCenter页面 */
	private PersonalCenterFragment fragmentPersonalCenter;
	/** 更多页面 */
	private MoreFragment moreFragment;
	
	/**
	 * Assigned in setData; switchTab calls beginTransaction on it, so a switch made before setData
	 * would throw NullPointerException.
	 */
	private FragmentManager fragmentManager;
	/**
	 * Replaced on every switchTab call, because a committed FragmentTransaction cannot be
	 * committed again.
	 */
	private FragmentTransaction transaction;

	private LayoutRipple pippleHome;
	private LayoutRipple pippleInvest;
	private LayoutRipple piplePersonalCenter;
	private LayoutRipple pipleMore;

    /**
     * Public and static so any class can reach the MainActivity; each onCreate overwrites it, so
     * it points at the most recently created instance.
     */
    public static MainActivity mActivity;

	private String title = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_main);
        mActivity = this;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initTitle() {
	}
	
	@Override
	public void onClick(View v) {
		// When the login check fails for tabs 1 or 2, the current tab stays selected and
		// LoginActivity opens; both its back button and a successful login start MainActivity
		// again.
		if (v.equals(pippleHome)) {
			switchTab(0);
		} else if (v.equals(pippleInvest)) {
			if(SZApplication.mApp.hasLogin()){
				switchTab(1);
			}else{
				startActivity(new Intent(MainActivity.this, LoginActivity.class));
			}
		} else if (v.equals(piplePersonalCenter)) {
			if(SZApplication.mApp.hasLogin()){
				switchTab(2);
			}else{
				startActivity(new Intent(MainActivity.this, LoginActivity.class));
			}
		} else if (v.equals(pipleMore)) {
			switchTab(3);
		}

	}

	@Override
	protected void initView() {
		ivHome = (ImageView) findViewById(R.id.tab_index_icon);
		tvHome = (TextView) findViewById(R.id.tab_index_text);
		
		ivInvest = (ImageView) findViewById(R.id.tab_invest_icon);
		tvInvest = (TextView) findViewById(R.id.tab_invest_text);
		
		ivPersonalCenter = (ImageView) findViewById(R.id.tab_personal_center_icon);
		tvPersonalCenter = (TextView) findViewById(R.id.tab_personal_center_text);
		
		ivMore = (ImageView) findViewById(R.id.tab_more_icon);
		tvMore = (TextView) findViewById(R.id.tab_more_text);

		pippleHome = (LayoutRipple) findViewById(R.id.piple_home);
		pippleInvest = (LayoutRipple) findViewById(R.id.piple_invest);
		piplePersonalCenter = (LayoutRipple) findViewById(R.id.piple_personal_center);
		pipleMore = (LayoutRipple) findViewById(R.id.piple_more);

	}

	@Override
	protected void setData() {
		// The manager must be obtained before switchTab(0), which selects home on launch.
		fragmentManager = getSupportFragmentManager();
		switchTab(0);
		checkUpdate();
	}
	
	private void checkUpdate(){
		// The version check gets this context, the value 0 and the base class's http client.
		UpdateVersionUtil version = new UpdateVersionUtil(context,0);
		version.checkVersion(http);
	}

	@Override
	protected void setEvent() {

		pippleHome.setOnClickListener(this);
		pippleInvest.setOnClickListener(this);
		piplePersonalCenter.setOnClickListener(this);
		pipleMore.setOnClickListener(this);
	}

	/**
	 * Resets every tab to its normal icon and gray text; switchTab calls this first and then
	 * highlights only the chosen tab, so exactly one tab is highlighted after a switch to 0–3.
	 */
	private void initTab() {
		ivHome.setImageResource(R.drawable.home_normal);
		ivPersonalCenter.setImageResource(R.drawable.personal_center_normal);
		ivInvest.setImageResource(R.drawable.invest_normal);
		ivMore.setImageResource(R.drawable.more_normal);

		tvInvest.setTextColor(getResources().getColor(R.color.gray));
		tvPersonalCenter.setTextColor(getResources().getColor(R.color.gray));
		tvHome.setTextColor(getResources().getColor(R.color.gray));
		tvMore.setTextColor(getResources().getColor(R.color.gray));
		
	}

	/**
	 * Null checks skip fragments that were never created, since a fragment is only built when its
	 * tab is first chosen.
	 */
	private void hideFragment(FragmentTransaction transaction) {
		if (null != fragmentHome) {
			transaction.hide(fragmentHome);
		}
		if (null != fragmentInvest) {
			transaction.hide(fragmentInvest);
		}
		if (null != fragmentPersonalCenter) {
			transaction.hide(fragmentPersonalCenter);
		}
		if (null != moreFragment) {
			transaction.hide(moreFragment);
		}
	}

	/**
	 * 切换tab
	 * 
	 * @param index
	 */
	public void switchTab(int index) {
		this.initTab();
		transaction = this.fragmentManager.beginTransaction();
		this.hideFragment(transaction);

		// An index outside 0–3 matches no case: every fragment stays hidden, no tab is
		// highlighted, and the commit applies only the hides.
		switch (index) {
		case 0:
			// home
			if (null == fragmentHome) {
				// The first pick of a tab adds a new fragment to R.id.container, and later picks
				// only show it again, so each fragment's state survives tab switches.
				fragmentHome = new HomeFragment();
				transaction.add(R.id.container, fragmentHome);
			} else {
				transaction.show(fragmentHome);
			}

			ivHome.setImageResource(R.drawable.home_select);
			tvHome.setTextColor(getResources().getColor(R.color.tab_yellow_color));
			break;
		case 1:
			if (null == fragmentInvest) {
				fragmentInvest = new InvestFragment();
				transaction.add(R.id.container, fragmentInvest);
			} else {
				transaction.show(fragmentInvest);
			}
			ivInvest.setImageResource(R.drawable.invest_select);
			tvInvest.setTextColor(getResources().getColor(R.color.tab_yellow_color));
			break;
		case 2:
			if (null == fragmentPersonalCenter) {
				fragmentPersonalCenter = new PersonalCenterFragment();
				transaction.add(R.id.container, fragmentPersonalCenter);
			} else {
				transaction.show(fragmentPersonalCenter);
			}
			ivPersonalCenter.setImageResource(R.drawable.personal_center_select);
			tvPersonalCenter.setTextColor(getResources().getColor(R.color.tab_yellow_color));
			break;
		case 3:
			if (null == moreFragment) {
				moreFragment = new MoreFragment();
				transaction.add(R.id.container, moreFragment);
			} else {
				transaction.show(moreFragment);
			}
			ivMore.setImageResource(R.drawable.more_select);
			tvMore.setTextColor(getResources().getColor(R.color.tab_yellow_color));
			break;
		}

		// A single commit applies the hides together with the add or show.
		transaction.commit();
	}
	
	@Override    
	    public boolean onKeyDown(int keyCode, KeyEvent event) {    
	        // flag is the return value: true only on the exit-dialog path, which consumes the back
	        // press. The popup path returns false, and every other path returns whatever
	        // super.onKeyDown gives.
	        boolean flag = false;  
			// Back closes the invest popup first if it is showing
			if ((keyCode == KeyEvent.KEYCODE_BACK) && fragmentInvest != null && fragmentInvest.popView.isShown()) {
				fragmentInvest.initBlack();
				flag = false;
			}else if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
	            // The left button only dismisses the dialog and keeps the app open; the right one
	            // calls superDismiss and then System.exit(0), which ends the process.
	            final NormalDialog dialog = new NormalDialog(this);    
	            dialog.content("您真的要退出吗？")
	                  .style(1).titleTextSize(23)
	                  .btnText("继续逛逛","残忍退出")
	                  .btnTextColor(Color.parseColor("#D4D4D4"), Color.parseColor("#383838"))
	                  .btnTextSize(16f, 16f)
	                  .showAnim(bas_in)
	                  .dismissAnim(bas_out)
	                  .show();    
	            dialog.setOnBtnClickL(    
	                    new OnBtnClickL() {
	                        @Override                                                                                                            
	                        public void onBtnClick() {    
	                            dialog.dismiss();    
	                        }    
	                    },    
	                    new OnBtnClickL() {                         
	                        @Override    
	                        public void onBtnClick() {    
	                           dialog.superDismiss();    
	                           System.exit(0);                              
	                        }    
	                    }    
	                    );    
	                         
	              flag = true;   
	                            
	        } else {    
	            // Only the back key leaves for the home screen; other keys (volume, ...) keep their own handling
	            if (keyCode == KeyEvent.KEYCODE_BACK) {
	            // The HOME intent with FLAG_ACTIVITY_NEW_TASK moves the app to the background
	            // without finishing this activity; super.onKeyDown still runs afterwards.
	            Intent i= new Intent(Intent.ACTION_MAIN);    
	            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);    
	            i.addCategory(Intent.CATEGORY_HOME);    
	            startActivity(i);    
	            }
	            flag = super.onKeyDown(keyCode, event);    
	        }    
	    
	        return flag;    
	    
	    }   
 
	 private BaseAnimatorSet bas_in;
	 private BaseAnimatorSet bas_out;

}
