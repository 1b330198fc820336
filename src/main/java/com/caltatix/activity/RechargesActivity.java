/*
 * Runs a recharge. On start it loads the bound bank card. The user can request an SMS verification
 * code, with a 60-second resend countdown. The recharge button is enabled only when the amount,
 * trade password and code are all filled in. Pressing it checks the amount, posts the code,
 * converted password and amount, and on success opens a payment activity for a result, passing the
 * returned trade number. onActivityResult then either opens RechargeSucceedActivity with status
 * "0" and the typed amount, or shows the payment message as a toast. curTime holds the countdown
 * state, and mHandler messages drive it on the main thread.
 */
package com.caltatix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.caltatix.R;
import com.caltatix.entity.RechargeInfo;
import com.caltatix.entity.RechargesInfo;
import com.caltatix.entity.UserBank;
import com.caltatix.http.AbJsonParams;
import com.caltatix.http.AbRequestParams;
import com.caltatix.http.HttpJSONResponse;
import com.caltatix.main.SZApplication;
import com.caltatix.service.SMSContentObserver;
import com.caltatix.util.AbDialogUtil;
import com.caltatix.util.AbToastUtil;
import com.caltatix.views.ClearEditText;
import com.caltatix.views.TitleView;
import com.caltatix.views.Tool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @ClassName: RechargesActivity
 * @Description: 充值
 */
public class RechargesActivity extends BaseActivity {

    private SMSContentObserver smsContentObserver; // 短信观察者对象

    /**
     * Seconds left on the resend countdown. setSendCode resets it to 60, and mHandler lowers it by
     * one on each tick.
     */
    private int curTime;// 动态变化的时间变量

    /**
     * Used as the Handler message code for a countdown tick; the gap between ticks comes from the
     * 1000 ms delay in handleMessage.
     */
    private static final int INTERVAL = 1; // 时间的变化量

    private static final int MSG_OUTBOXCONTENT = 2;

    /**
     * Request code that onActivityResult matches to recognise the payment activity's result.
     */
    public static final int REQUEST_CODE_BAOFOO_SDK = 100; // 充值时调用宝付借口，请求对象

    /* 所有引用的控件 */
    private TextView mBankCard; // 银行卡名称
    private TextView mForgetTradingPassword; // 忘记交易密码
    private TextView mAcquireVerification; // 获取验证码
    private TextView mRecharge; // 充值

    private ClearEditText mRechargeMoney; // 充值金额
    private ClearEditText mDealPassword;
    private ClearEditText mVerificationCode;

    private RechargeInfo mInfo; // 充值信息
    private RechargesInfo mRechargesInfo; // 充值反馈时的储存对象
    private TitleView title; // 顶部标题栏
    private String token;
    /**
     * Full account number of the bound card, set once the bank info loads.
     */
    private String account;
    private Activity mActivity; // 本类对象
    private String mobileSighValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_recharges);
        // Assigned here for the payment intent that doRecharge builds inside its callback.
        mActivity = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Branch order matters: the amount pattern is checked before the numeric check, so
        // Double.valueOf only sees digits with at most one decimal point.
        if (v.equals(mForgetTradingPassword)) {
            Intent intent = new Intent(getApplicationContext(),
                    TradersPasswordActivity.class);
            startActivity(intent);
        } else if (v.equals(mAcquireVerification)) {
            getCode();
        } else if (v.equals(mRecharge)
                && !mRechargeMoney.getText().toString().matches("\\d+\\.?\\d*|\\.\\d+")) {
            AbToastUtil.showToast(RechargesActivity.this,
                    "请输入正确的充值金额");
        } else if (v.equals(mRecharge)) {
            // Example: "0.5" and ".5" pass the pattern but parse to 0.5, which is below 1, so a
            // toast is shown. "1" or "12.30" go on to doRecharge. "1.2.3" or "-5" already failed
            // the pattern in the branch above.
            if (Double.valueOf(mRechargeMoney.getText().toString()) < 1) {
                AbToastUtil.showToast(RechargesActivity.this,
                        "支付金额不能小于1元!");
            } else {
                doRecharge();
            }
        }

    }

    /**
     * 充值
     */
    private void doRecharge() {
        // The body is built when getJson is called, so it reads the fields' current text. It sends
        // the trimmed code, the trimmed trade password passed through Tool.getMd5Value, and the
        // trimmed amount passed through Tool.toCentsAccount.
        AbJsonParams params = new AbJsonParams() {

            @Override
            public String getJson() {
                Map<String, Object> paramsName = new HashMap<String, Object>();
                paramsName.put("token", SZApplication.mApp.getSession().get(
                        "TOKEN"));
                paramsName.put("dxcode", mVerificationCode.getText().toString()
                        .trim());
                paramsName.put("paypassword", Tool.getMd5Value(mDealPassword
                        .getText().toString().trim()));
                paramsName.put("money", Tool.toCentsAccount(mRechargeMoney
                        .getText().toString().trim()));
                return JSON.toJSONString(paramsName);
            }
        };
        http.postJson("https://www.sample-host.example/index.php?app&todo=chongzhi",
                params, new HttpJSONResponse() {

                    @Override
                    public void onSuccess(String message, JSONObject content) {
                        Log.e("lzrtest", "充值结果---" + message);
                        // The server's tradeNo is sent to the payment activity as PAY_TOKEN. The
                        // request code lets onActivityResult pick up its outcome.
                        String token = content.optString("tradeNo");
                        String pay_code = content.optString("pay_code");
                        // 启动宝付支付SDK
                        Intent payintent = new Intent(
                                RechargesActivity.this.mActivity,
                                BaofooPayActivity.class);
                        payintent.putExtra("PAY_TOKEN", token);
                        payintent.putExtra("PAY_BUSINESS", true);
                        startActivityForResult(payintent,
                                REQUEST_CODE_BAOFOO_SDK);
                        AbToastUtil.showToast(RechargesActivity.this, message);
                    }

                    @Override
                    public void onFailed(String message) {
                        AbToastUtil.showToast(RechargesActivity.this, message);
                    }

                    @Override
                    public void onUnLogin() {
                        RechargesActivity.this.toLogin(RechargesActivity.this);
                    }

                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a "pay_result" of "1" counts as success. Any other value shows "pay_message" as a
        // toast and leaves this form open for another try.
        if (requestCode == REQUEST_CODE_BAOFOO_SDK) {
            if ("1".equals(data.getStringExtra("pay_result"))) {
                // The same local timestamp is used for both the recharge time and the arrival time
                // on the success screen.
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                Intent intent = new Intent(this, RechargeSucceedActivity.class);
                intent.putExtra("status", "0");
                // The amount is passed as typed, before any conversion, and status "0" selects the
                // recharge wording there.
                intent.putExtra("recharge_money", mRechargeMoney.getText().toString().trim());
                intent.putExtra("recharge_time", time);
                intent.putExtra("account_time", time);
                startActivity(intent);
                // Finishing removes the recharge form, so going back from the success screen does
                // not return here.
                finish();
            } else {
                AbToastUtil.showToast(this, data.getStringExtra("pay_message"));
            }
        }
    }

    @Override
    protected void initTitle() {
        title = (TitleView) findViewById(R.id.title);
        title.setTitle(R.string.recharge);
        title.setLeftImageButton(R.drawable.back);// 说明左上角按钮设置为返回键
        title.showLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void initView() {
        mBankCard = (TextView) findViewById(R.id.tv_bank_card);
        mForgetTradingPassword = (TextView) findViewById(R.id.tv_forget_trading_password);
        mRecharge = (TextView) findViewById(R.id.tv_withdraw);
        // The button starts disabled; the textChange watcher enables it once all three inputs have
        // text.
        mRecharge.setEnabled(false);
        mAcquireVerification = (TextView) findViewById(R.id.tv_acquire_verification);
        mRechargeMoney = (ClearEditText) findViewById(R.id.et_withdraw_money);
        mDealPassword = (ClearEditText) findViewById(R.id.et_deal_password);
        mVerificationCode = (ClearEditText) findViewById(R.id.et_verification_code);

        // getData runs after mBankCard is looked up, because its callback writes the card label
        // there.
        getData();
    }

    @Override
    protected void setData() {

    }

    /**
     * 判断是否绑定银行卡
     */
    private void getData() {
        // The dialog is removed in both the success and the failure callback.
        AbDialogUtil.showAlertDialog(context, "获取信息中...");
        AbJsonParams params = new AbJsonParams() {

            @Override
            public String getJson() {
                Map<String, String> paramsName = new HashMap<String, String>();
                paramsName.put("token", SZApplication.mApp.getSession().get(
                        "TOKEN"));
                return JSON.toJSONString(paramsName);
            }
        };
        http.postJson("https://www.sample-host.example/index.php?app&todo=bank_info", params, new HttpJSONResponse() {

            @Override
            public void onSuccess(String message, JSONObject content) {
                AbDialogUtil.removeDialog(context);
                UserBank userBank = JSON.parseObject(content.toString(),
                        UserBank.class);
                // An account of four characters or fewer is treated as no bound card. Example:
                // account "6222021234567890" shows the bank name followed by "(7890)", its last
                // four characters.
                if (userBank == null || userBank.getAccount().length() <= 4) {
                    mBankCard.setText("未绑定银行卡");
                } else {
                    account = userBank.getAccount();
                    mBankCard.setText(userBank.getBank()
                            + "("
                            + userBank
                                    .getAccount()
                                    .substring(
                                            userBank.getAccount().length() - 4,
                                            userBank.getAccount().length())
                            + ")");
                    // The full account is also stored in the shared session under the key
                    // "Account".
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("Account", userBank.getAccount());
                    SZApplication.mApp.getSession().set(map);
                }
            }

            @Override
            public void onFailed(String message) {
                AbDialogUtil.removeDialog(context);
                AbToastUtil.showToast(context, message);
            }

            @Override
            public void onUnLogin() {
                RechargesActivity.this.toLogin(RechargesActivity.this);
            }

        });
    }

    @Override
    protected void setEvent() {
        // One watcher serves all three fields and rechecks all of them on every change, so it does
        // not matter which field was edited.
        textChange mChange = new textChange();
        mRechargeMoney.addTextChangedListener(mChange);
        mDealPassword.addTextChangedListener(mChange);
        mVerificationCode.addTextChangedListener(mChange);
        mForgetTradingPassword.setOnClickListener(this);
        mRecharge.setOnClickListener(this);
        mAcquireVerification.setOnClickListener(this);
    }

    private void getCode() {
        AbDialogUtil.showProgressDialog(context, 0, "短信发送中...");
        AbRequestParams params = new AbRequestParams();
        // Sent as form parameters, not JSON, using the phone number kept in the session.
        params.put("phone", SZApplication.mApp.getSession().get("phone"));
        http.post("https://www.sample-host.example/index.php?app&todo=dxcode", params, new HttpJSONResponse() {
            @Override
            public void onSuccess(String message, JSONObject content) {
                AbDialogUtil.removeDialog(context);
                // The code was sent, so the countdown starts and the button stays locked until it
                // ends.
                setSendCode(true);
                AbToastUtil.showToast(RechargesActivity.this, message);
            }

            @Override
            public void onFailed(String message) {
                AbDialogUtil.removeDialog(context);
                // Leaves the button usable so the user can request a code again.
                mAcquireVerification.setEnabled(true);
                AbToastUtil.showToast(RechargesActivity.this, message);
            }

            @Override
            public void onUnLogin() {
                RechargesActivity.this.toLogin(RechargesActivity.this);
            }
        });
    }

    // 发送验证码
    private void setSendCode(boolean send) {
        // Both paths reset this to 60, so the next countdown always starts from 60.
        curTime = 60;
        if (send) {
            // The first tick is sent with no delay, so "60秒" appears at once.
            mHandler.sendEmptyMessage(RechargesActivity.INTERVAL);
            mAcquireVerification.setBackgroundColor(getResources().getColor(
                    R.color.gray));
            mAcquireVerification.setClickable(false);
        } else {
            mAcquireVerification.setText("重新发送");
            mAcquireVerification
                    .setBackgroundResource(R.color.red_all_color);
            mAcquireVerification.setClickable(true);
        }

    }

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
            case RechargesActivity.INTERVAL:

                // Trace: the first tick shows 60, schedules the next tick one second later, then
                // decrements. The label counts from 60 down to 1. The tick that finds 0 calls
                // setSendCode(false), which restores "重新发送" and makes the button clickable, about
                // 60 seconds after sending.
                if (curTime > 0) {
                    mAcquireVerification.setText(curTime + "秒");
                    mHandler.sendEmptyMessageDelayed(INTERVAL, 1000);
                    curTime--;
                } else {
                    setSendCode(false);
                }
                break;
            case RechargesActivity.MSG_OUTBOXCONTENT:
                String outbox = smsContentObserver.getstrContent();
                AbToastUtil.showToast(RechargesActivity.this, "当前的验证码为:"
                        + outbox);
                mAcquireVerification.setText(outbox);
                break;
            }

        };
    };

    class textChange implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            // Each flag only records whether its field is non-empty; onClick checks the amount's
            // content later.
            boolean hasMoney;
            if (mRechargeMoney.getText().length() > 0) {
                hasMoney = true;
            } else {
                hasMoney = false;
            }

            boolean hasPassword;
            if (mDealPassword.getText().length() > 0) {
                hasPassword = true;
            } else {
                hasPassword = false;
            }

            boolean hasCode;
            if (mVerificationCode.getText().length() > 0) {
                hasCode = true;
            } else {
                hasCode = false;
            }

            // Background and enabled state change together, so the button looks active only when
            // it can be pressed.
            if (hasMoney && hasPassword && hasCode) {
                mRecharge
                        .setBackgroundResource(R.drawable.button_red_background);
                mRecharge.setEnabled(true);
            } else {
                mRecharge
                        .setBackgroundResource(R.drawable.button_gray_background);
                mRecharge.setEnabled(false);
            }

        }

    }

}
