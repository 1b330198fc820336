/*
 * Shows the logged-in user's account summary on one tab of MainActivity and sends taps on its rows
 * and buttons to the matching account pages. Four POST requests share one AbHttpClient, and each
 * sends the session TOKEN. The myinfo request fills in the summary figures. The userInfo request
 * sets realnames, and the bank_info request sets account. The logout request always ends on the
 * login screen. The realnames and account fields start empty and are filled in only when their
 * responses arrive, so they decide whether recharge, withdraw and the bank card page open or only
 * show a toast. onResume starts the loading when the fragment is visible and the user is logged
 * in; otherwise it resets the figures and switches the host to its first tab.
 */
package com.caltatix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.caltatix.R;
import com.caltatix.activity.AccountBalanceActivity;
import com.caltatix.activity.BankCardActivity;
import com.caltatix.activity.HlodAssetActivity;
import com.caltatix.activity.IncomeExpensesDetailActivity;
import com.caltatix.activity.LoginActivity;
import com.caltatix.activity.MainActivity;
import com.caltatix.activity.MessageCenterActivity;
import com.caltatix.activity.MyBrrowActivity;
import com.caltatix.activity.MyInvestActivity;
import com.caltatix.activity.RechargesActivity;
import com.caltatix.activity.SafetyCertificateActivity;
import com.caltatix.activity.SafetySettingActivity;
import com.caltatix.activity.WithdrawActivity;
import com.caltatix.entity.Tokens;
import com.caltatix.entity.UserBank;
import com.caltatix.entity.UserMoney;
import com.caltatix.http.AbHttpClient;
import com.caltatix.http.AbJsonParams;
import com.caltatix.http.HttpJSONResponse;
import com.caltatix.main.BaseFragment;
import com.caltatix.main.SZApplication;
import com.caltatix.pullview.AbPullToRefreshView;
import com.caltatix.util.AbDialogUtil;
import com.caltatix.util.AbToastUtil;
import com.caltatix.views.TitleView;
import com.caltatix.views.Tool;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import yicheng.android.ui.materialdesignlibrary.views.LayoutRipple;

public class PersonalCenterFragment extends BaseFragment implements AbPullToRefreshView.OnHeaderRefreshListener,
        AbPullToRefreshView.OnFooterLoadListener,View.OnClickListener {

    /**
     * Set from getActivity() in onCreateView, so the host must be a MainActivity or the cast
     * fails. It is the context for toasts and dialogs and the target of switchTab and finish.
     */
    private  MainActivity mActivity;
    private View mParent;
    
    private TitleView title;
    private RelativeLayout mHlodAsset;
    private RelativeLayout mAccountBalance;

    /**
     * Put into its refreshing state in onResume. Both the success and failure callbacks of the
     * summary request finish that state.
     */
    public AbPullToRefreshView account_pull;
    private LinearLayout progressbar_linear;
    private LayoutRipple tvBrrow;
    private LayoutRipple tvBank;

    private  Intent intent;

    private  DisplayImageOptions options;// DisplayImageOptions是用于设置图片显示的类
    private TextView personal_tv_mobile;
    private TextView personal_tv_total_assets;
    private TextView personal_tv_accumulated_earnings;
    private TextView personal_tv_asset_holdings_money;
    private TextView personal_tv_account_balance;
    private ImageView personal_iv_icon;
    private Button personal_bt_recharge;
    private Button personal_bt_withdraw;

    private LayoutRipple tvInvest;
    private LayoutRipple tvSafetyCertificate;
    private LayoutRipple tvMessageCenter;
    private LayoutRipple tvPasswordSetting;
    private View view;
    protected AbHttpClient http;
    /**
     * Bank account number from the bank_info response. It stays empty until that response
     * succeeds, and the recharge and withdraw handlers treat empty as "no bank card bound".
     */
    private String account = "";
    /**
     * Real name from the userInfo response. It stays empty until that response succeeds, and the
     * recharge, withdraw and bank card handlers treat empty as "not verified".
     */
    private String realnames = "";

    private  String collection;
    private  String use_money;
    private  UserMoney userMoney;
    /**
     * Checks real-name verification before the bank card, so a user with neither only sees the
     * verification toast. If the user taps before either response has arrived, both fields are
     * still empty and that toast appears. There is no login check here, because this listener is
     * set on the button directly.
     */
    private  View.OnClickListener goRecharge  = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            if(realnames.equals("")){
                AbToastUtil.showToast(mActivity,"您还未实名认证");
            }else if(account.equals("")){
                AbToastUtil.showToast(mActivity, "您还未绑定银行卡");
            }else {
                Intent intent = new Intent(getActivity(), RechargesActivity.class);
                startActivity(intent);
            }
        }
    };
    /**
     * Uses the same checks, in the same order, as goRecharge, but opens WithdrawActivity.
     */
    private  View.OnClickListener  goWithdraw  = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            if(realnames.equals("")){
                AbToastUtil.showToast(mActivity,"您还未实名认证");
            }else if(account.equals("")){
                AbToastUtil.showToast(mActivity, "您还未绑定银行卡");
            }else {
                Intent intent = new Intent(getActivity(), WithdrawActivity.class);
                startActivity(intent);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_personal_center, null);
        // mActivity must be assigned before initView runs, because initView passes it to
        // AbHttpClient.
        mActivity = (MainActivity) getActivity();
        mParent = view;
        // The order matters. initTitle reads mParent, which is assigned just above. setEvent
        // attaches listeners to views that initView has just looked up, so it must come after
        // initView.
        initTitle();
        initView(view);
        setEvent();
        // Used by the summary callback when it loads the avatar. The default person icon is shown
        // while loading, when the URI is empty, and when loading fails. The bitmap is cached both
        // in memory and on disk.
        options  = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_personal) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.icon_personal) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.icon_personal) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .displayer(new FadeInBitmapDisplayer(10)) // 是否图片加载好后渐入的动画时间
                .displayer(new RoundedBitmapDisplayer(90)) // 是否设置为圆角，弧度为多少
                .build();
        return view;
    }

    /**
     * 初始化TitleView
     */
    private void initTitle() {
        title = (TitleView) mParent.findViewById(R.id.title);
        title.setTitle(R.string.personal_center);
        title.setLeftTextButton(R.string.write_off);
        // The left title button logs the user out through the server instead of going back.
        title.showLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //注销退出当前应用程序
                sendExitHttpResponse();
            }
        });
        title.setRightTextButton(R.string.income_expenses_detail);
        // Opens the income and expense detail page directly, with no login or verification check.
        title.showRightButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, IncomeExpensesDetailActivity.class);
                startActivity(intent);
            }
        });
    }
    private void initView(View view) {
        // This one client carries the summary, user info, bank info and logout requests.
        http = new AbHttpClient(mActivity);
        tvBank = (LayoutRipple) view.findViewById(R.id.personal_tv_bank_setting);
        tvInvest= (LayoutRipple) view.findViewById(R.id.personal_tv_invest);
        tvBrrow= (LayoutRipple) view.findViewById(R.id.personal_tv_my_borrow);
        personal_tv_total_assets= (TextView)view.findViewById(R.id.personal_tv_total_assets);
        personal_tv_accumulated_earnings= (TextView)view.findViewById(R.id.personal_tv_accumulated_earnings);
        personal_tv_asset_holdings_money= (TextView)view.findViewById(R.id.personal_tv_asset_holdings_money);
        personal_tv_account_balance= (TextView)view.findViewById(R.id.personal_tv_account_balance);
        tvSafetyCertificate= (LayoutRipple) view.findViewById(R.id.personal_tv_safety_certificate);
        tvMessageCenter= (LayoutRipple) view.findViewById(R.id.personal_tv_message_center);
        tvPasswordSetting= (LayoutRipple) view.findViewById(R.id.personal_tv_password_setting);
        personal_tv_mobile= (TextView)view.findViewById(R.id.personal_tv_mobile);
        personal_tv_mobile= (TextView)view.findViewById(R.id.personal_tv_mobile);
        personal_iv_icon = (ImageView)view.findViewById(R.id.personal_iv_icon);
        personal_bt_recharge= (Button)view.findViewById(R.id.personal_bt_recharge);
        personal_bt_withdraw = (Button)view.findViewById(R.id.personal_bt_withdraw);
        // 资产金额 账户余额点击区域

        mHlodAsset= (RelativeLayout)view.findViewById(R.id.rl_hlod_asset);
        mAccountBalance= (RelativeLayout)view.findViewById(R.id.rl_account_balance);
        progressbar_linear = (LinearLayout) view
                .findViewById(R.id.progressbar_linear);

        account_pull = (AbPullToRefreshView) view
                .findViewById(R.id.account_pull);
        // Only pull-down refresh is used. Loading more is disabled and the footer is removed, so
        // onFooterLoad only has to finish.
        account_pull.setLoadMoreEnable(false);
        account_pull.clearFooter();
        // 设置监听器
        account_pull.setOnHeaderRefreshListener(this);
        account_pull.setOnFooterLoadListener(this);

    }

    /**
     * 加载数据
     */
    private void setData() {
        // All loading goes through initHttp. The user info and bank requests are started
        // separately, from onResume.
        initHttp();

    }
    private void initHttp() {
        // The body is made by wrapping the session TOKEN in a Tokens object and serializing it
        // with Gson. The other requests build a {"token": ...} map and serialize it with fastjson
        // instead.
        AbJsonParams abJsonParams = new AbJsonParams() {
            @Override
            public String getJson() {
                Gson gson = new Gson();
                Tokens token = new Tokens(SZApplication.mApp.getSession().get("TOKEN"));
                return gson.toJson(token);
            }
        };

        http.postJson("https://www.p2p-app.example/index.php?app&todo=myinfo",abJsonParams,new HttpJSONResponse() {
            @Override
            public void onSuccess(String message, JSONObject result) {
                Log.i("------", result.toString());
                // The dialog, refresh header and progress bar are cleared before parsing, so the
                // screen is unblocked even if a key is missing below.
                AbDialogUtil.removeDialog(mActivity);
                account_pull.onHeaderRefreshFinish();
                progressbar_linear.setVisibility(View.GONE);
                // The first missing key throws, and the rest of this block is skipped. For
                // example, if "interestYes" is absent, the mobile and total fields are updated,
                // but earnings, holdings and balance keep their old text, and use_money is never
                // written to the session.
                try {
                    ImageAware imageAware = new ImageViewAware(personal_iv_icon);
                    ImageLoader.getInstance().displayImage(result.getString("avatar_middle"), imageAware ,options);
                    personal_tv_mobile.setText(result.getString("username"));
                    personal_tv_total_assets.setText(Tool.toDivAccount2(result.getString("total")));
                    result.getInt("total_interest_sjaccount1");
                    personal_tv_accumulated_earnings.setText(Tool.toDivAccount2(result.getString("interestYes")));
                    Log.i("---","收益"+result.getString("interestYes"));
                    personal_tv_asset_holdings_money.setText(Tool.toDivAccount2(result.getString("hmoney"))+"元");

                    // A negative balance, such as -3.5, is shown as the literal 0.00元. Zero or a
                    // positive balance is formatted by Tool.toDivAccount2, with 元 added after it.
                    if (Double.valueOf(result.getString("use_money")) <0){
                        personal_tv_account_balance.setText("0.00元");
                    }else{
                        personal_tv_account_balance.setText(Tool.toDivAccount2(result.getString("use_money"))+"元");
                    }
                    collection= result.getString("collection");
                    use_money= result.getString("use_money");
                    // Puts the latest use_money into the app session under the key "use_money".
                    HashMap<String, String> vals = new HashMap<String, String>();
                    vals.put("use_money", result.getString("use_money"));
                    SZApplication.mApp.getSession().set(vals);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailed(String message) {
                // Does the same cleanup as the success path so that the dialog and refresh header
                // do not stay up, then shows the server's message.
                AbDialogUtil.removeDialog(mActivity);
                AbToastUtil.showToast(mActivity,message);
                progressbar_linear.setVisibility(View.GONE);
                account_pull.onHeaderRefreshFinish();
            }
            @Override
            public void onUnLogin() {
                toLogin(mActivity);
            }
        });
    }
    /**
     * The rows and asset areas go through onClick and its login check. The recharge and withdraw
     * buttons use their own listeners, which check only real name and bank card.
     */
    private void setEvent() {
        tvInvest.setOnClickListener(this);
        tvBrrow.setOnClickListener(this);
        tvBank.setOnClickListener(this);
        mHlodAsset.setOnClickListener(this);
        mAccountBalance.setOnClickListener(this);
        tvSafetyCertificate.setOnClickListener(this);
        tvMessageCenter.setOnClickListener(this);
        tvPasswordSetting.setOnClickListener(this);
        personal_bt_recharge.setOnClickListener(goRecharge);
        personal_bt_withdraw.setOnClickListener(goWithdraw);

    }

    @Override
    public void onClick(View v) {
        // The login check comes first. A logged-out user who taps any row is sent to LoginActivity
        // instead of the target page.
        if(!SZApplication.mApp.hasLogin()){
            startActivity(new Intent(mActivity, LoginActivity.class));
        }else{
            try {
                // Branches on the identity of the tapped view against the stored views. A view not
                // listed here does nothing.
                if(v.equals(mHlodAsset)){
                    intent = new Intent(getActivity(),HlodAssetActivity.class);
                    startActivity(intent);
                }else if (v.equals(mAccountBalance)){
                    intent = new Intent(getActivity(),AccountBalanceActivity.class);
                    // Opened for a result with request code 200. onActivityResult, however, tests
                    // the result code.
                    startActivityForResult(intent, 200);
                }else if(v.equals(tvInvest)){
                    startActivity(new Intent(getActivity(), MyInvestActivity.class));
                }else if (v.equals(tvBrrow)){
                    startActivity(new Intent(getActivity(), MyBrrowActivity.class));
                }else if(v.equals(tvBank)){
                    // The bank card page needs only real-name verification. A bound card is not
                    // required, because this page is where the card is added.
                    if(realnames.equals("")){
                        AbToastUtil.showToast(mActivity, "您还未实名认证");
                    }else{
                    startActivity(new Intent(getActivity(), BankCardActivity.class));
                    }
                }else if(v.equals(tvSafetyCertificate)){
                    startActivity(new Intent(getActivity(), SafetyCertificateActivity.class));
                }else if(v.equals(tvMessageCenter)){
                    startActivity(new Intent(getActivity(), MessageCenterActivity.class));
                }else if(v.equals(tvPasswordSetting)){
                    startActivity(new Intent(getActivity(), SafetySettingActivity.class));
                }
            }catch(Exception e){
                e.getStackTrace();
            }
        }

    }

    /**
     * 触发注销当前应用程序的事件
     */
    private void sendExitHttpResponse() {
        // Shows an "exiting" dialog until one of the three callbacks below removes it.
        AbDialogUtil.showProgressDialog(mActivity, 0,"正在退出...");
        AbJsonParams params = new AbJsonParams() {
            @Override
            public String getJson() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("token", SZApplication.mApp.getSession().get("TOKEN"));
                return JSON.toJSONString(map);
            }
        };

        http.postJson("https://www.p2p-app.example/index.php?app&todo=loginOut",params,new HttpJSONResponse() {
            @Override
            public void onSuccess(String message, JSONObject result) {
                AbDialogUtil.removeDialog(mActivity);
                SZApplication.mApp.logout();
                startActivity(new Intent(mActivity,LoginActivity.class));
                mActivity.finish();
                AbToastUtil.showToast(mActivity, message);
            }
            @Override
            public void onFailed(String message) {
                AbDialogUtil.removeDialog(mActivity);
                SZApplication.mApp.logout();
                startActivity(new Intent(mActivity,LoginActivity.class));
                mActivity.finish();
                AbToastUtil.showToast(mActivity, message);
            }
            @Override
            public void onUnLogin() {

                // An expired session skips the local logout() call. It goes to toLogin and then
                // finishes the host.
                AbDialogUtil.removeDialog(mActivity);
                toLogin(mActivity);
                mActivity.finish();
            }
        });
    }
    @Override
    public void onResume() {
        // isVisible() is false while this tab is hidden or has no window, so hidden tabs do not
        // load anything on resume.
        if(isVisible()) {
            if (SZApplication.mApp.hasLogin()) {
                // Puts the pull header into its refreshing state, then starts the user info and
                // bank requests. The two requests run in parallel, so realnames and account can be
                // filled in either order.
                account_pull.headerRefreshing();
                getDatas();
                getBankNo();
            } else {
                ((MainActivity) getActivity()).switchTab(0);
                personal_tv_mobile.setText("暂无");
                personal_tv_total_assets.setText("0.00元");
                personal_tv_accumulated_earnings.setText("0.00元");
                personal_tv_asset_holdings_money.setText("0.00元");
                personal_tv_account_balance.setText("0.00元");
            }
        }
        super.onResume();
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Loading more is disabled, so a footer load is finished straight away.
        account_pull.onFooterLoadFinish();
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // A progress dialog is shown on every pull. It is removed by either callback of the
        // summary request in initHttp.
        AbDialogUtil.showProgressDialog(mActivity, 0,"正在加载中...");
        setData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Tests resultCode, not requestCode. Any activity started for a result that returns 200
        // switches the host to tab 1.
        if (resultCode == 200) {
            mActivity.switchTab(1);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fetches the user's identity details. realnames is assigned before the other keys are read,
     * so it is updated even if, for example, "card_id" is missing; in that case the session is not
     * written at all. bank_card is written from the current account value, which is still empty if
     * bank_info has not yet returned.
     */
    private  void getDatas(){
        AbJsonParams params = new AbJsonParams() {
            @Override
            public String getJson() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("token", SZApplication.mApp.getSession().get("TOKEN"));

                return JSON.toJSONString(map);
            }
        };
        http.postJson("https://www.p2p-app.example/index.php?app&todo=userInfo", params, new HttpJSONResponse() {
            @Override
            public void onSuccess(String message, JSONObject result) {
                Log.i("-------","账户数据------");
                HashMap<String, String> vals = new HashMap<String, String>();
                try {
                    realnames = result.getString("realname");
                    vals.put("realname", realnames);
                    vals.put("phone",result.getString("phone"));
                    vals.put("card_id",result.getString("card_id"));
                    vals.put("PAY_PWD",result.getString("paypassword"));
                    vals.put("bank_card",account);
                    SZApplication.mApp.getSession().set(vals);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failure and expired-session responses are ignored here, so realnames keeps its
            // previous value.
            @Override
            public void onFailed(String message) {

            }

            @Override
            public void onUnLogin() {

            }
        });
    }
    /**
     * Fetches the bound bank card. The response is parsed with fastjson into UserBank. The account
     * number goes into the account field and is also stored in the session under both "bancard"
     * and "bank_card", together with the bank name.
     */
    private  void getBankNo(){
        AbJsonParams params = new AbJsonParams() {
            @Override
            public String getJson() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("token", SZApplication.mApp.getSession().get("TOKEN"));


                return JSON.toJSONString(map);
            }
        };
        http.postJson("https://www.p2p-app.example/index.php?app&todo=bank_info", params, new HttpJSONResponse() {
            @Override
            public void onSuccess(String message, JSONObject result) {
                UserBank userBank = JSON.parseObject(result.toString(), UserBank.class);
                account = userBank.getAccount();
                Log.i("account","-----");
                HashMap<String, String> vals = new HashMap<String, String>();
                vals.put("bank", userBank.getBank());
                vals.put("bancard", account);
                vals.put("bank_card", account);
                SZApplication.mApp.getSession().set(vals);
            }
            // On failure, account keeps its previous value, which is empty on a first load, so
            // recharge and withdraw stay blocked.
            @Override
            public void onFailed(String message) {
            }

            @Override
            public void onUnLogin() {

            }
        });
    }
}
