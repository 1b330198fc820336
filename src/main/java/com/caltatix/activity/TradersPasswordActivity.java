/*
 * Sets the payment password after SMS verification. getCode asks the server to text a code to the
 * entered phone, and on success setSendCode starts a 60-second countdown on mHandler that keeps
 * the send button disabled. An SMSContentObserver watching the SMS provider shares that handler
 * and posts MSG_OUTBOXCONTENT, which copies the captured code into the code field. sendHttpUpdate
 * submits the session token, an MD5 of the password, the phone and the code. On success it stores
 * the same hash in the session as PAY_PWD and closes.
 */
package com.caltatix.activity;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.caltatix.R;
import com.caltatix.http.AbJsonParams;
import com.caltatix.http.HttpJSONResponse;
import com.caltatix.main.SZApplication;
import com.caltatix.service.SMSContentObserver;
import com.caltatix.util.AbDialogUtil;
import com.caltatix.util.AbStrUtil;
import com.caltatix.util.AbToastUtil;
import com.caltatix.views.ClearEditText;
import com.caltatix.views.TitleView;
import com.caltatix.views.Tool;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TradersPasswordActivity extends BaseActivity {
    private TitleView title;

    private TextView tv_verification_code;

    private ClearEditText et_password;
    private ClearEditText et_phone;

    private ClearEditText et_verification_code;
    private TextView tv_affirm;
    /**
     * True while the password field masks its input; each tap on tv_show flips it.
     */
    private boolean isHidden = true;
    private TextView tv_show;
    private SMSContentObserver smsContentObserver;
    /**
     * Message codes for mHandler: INTERVAL advances the countdown, and MSG_OUTBOXCONTENT delivers
     * a code read by the SMS observer.
     */
    private static final int INTERVAL = 1;
    /**
     * Seconds left in the countdown. setSendCode resets it to 60, and each INTERVAL message that
     * shows a value lowers it by one.
     */
    private int curTime;
    private static final int MSG_OUTBOXCONTENT = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_traders_password);
        super.onCreate(savedInstanceState);
        initService();
    }

    private void initService() {
        // initView 已注册过一个观察者, 换新之前先注销它
        getContentResolver().unregisterContentObserver(smsContentObserver);
        // The observer shares mHandler with the countdown, so any code it captures is handled by
        // the MSG_OUTBOXCONTENT branch there.
        smsContentObserver = new SMSContentObserver(this, mHandler);
        registerContentObservers();
    }

    @Override
    protected void initTitle() {
        title = (TitleView) findViewById(R.id.title);
        title.setTitle(R.string.safety_setting_deal_pass);
        title.setLeftImageButton(R.drawable.back);
        title.showLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TradersPasswordActivity.this.finish();
            }
        });
    }

    @Override
    protected void initView() {
        //接收短信内容
        smsContentObserver = new SMSContentObserver(this, mHandler);
        // 注册内容观察者
        registerContentObservers();
        et_phone = (ClearEditText) findViewById(R.id.et_phone);
        et_password = (ClearEditText) findViewById(R.id.et_password);
        et_verification_code = (ClearEditText) findViewById(R.id.et_verification_code);
        tv_verification_code = (TextView) findViewById(R.id.tv_verification_code);
        tv_affirm = (TextView) findViewById(R.id.tv_affirm);
        tv_show = (TextView) findViewById(R.id.tv_show);
    }
    //注册内容观察者
    private void registerContentObservers() {
        ContentResolver resolver = getContentResolver();
        final String SMS_URI_ALL = "content://sms";
        Uri uri = Uri.parse(SMS_URI_ALL);
        // notifyForDescendants is true, so changes under any sub-URI of the SMS provider, such as
        // inbox rows, also reach the observer.
        resolver.registerContentObserver(uri, true, this.smsContentObserver);
    }

    @Override
    protected void onDestroy() {
        // 注销短信观察者, 停止倒计时
        getContentResolver().unregisterContentObserver(smsContentObserver);
        // Passing null removes every pending message and callback, including the next delayed
        // INTERVAL tick. This stops the countdown from touching the views after destruction.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void setEvent() {
        tv_show.setOnClickListener(this);
        tv_affirm.setOnClickListener(this);
        tv_verification_code.setOnClickListener(this);

        // 为输入框添加监听事件
        MyEditText onChange = new MyEditText();
        et_password.addTextChangedListener(onChange);
        et_phone.addTextChangedListener(onChange);
        et_verification_code.addTextChangedListener(onChange);
    }



    @Override
    public void onClick(View v) {
        if (v.equals(tv_verification_code)) {
            // Only an empty phone is rejected before the request; no format check runs.
            if (AbStrUtil.isEmpty(et_phone.getText().toString())) {
                AbToastUtil.showToast(TradersPasswordActivity.this, "手机号不能为空!");
                return;
            }
            getCode();
        }

        // The checks run in order and stop at the first failure: phone, password presence,
        // password length of at least 6, then the code. For example, a 5-character password shows
        // the length toast and sends nothing.
        if (v.equals(tv_affirm)) {
            if (TextUtils.isEmpty(et_phone.getText().toString())) {
                Tool.showTextToast(context,"用户名不能为空!");
                return;
            }
            if (TextUtils.isEmpty(et_password.getText().toString())) {
                Tool.showTextToast(context,"密码不能为空!");
                return;
            }
            if (et_password.getText().toString().length() < 6) {
                AbToastUtil.showToast(TradersPasswordActivity.this, "密码不能少于6位");
                return;
            }
            if (TextUtils.isEmpty(et_verification_code.getText().toString())) {
                AbToastUtil.showToast(TradersPasswordActivity.this, "验证码");
                return;
            }
            sendHttpUpdate();
        }
        if(v.equals(tv_show)){
            // The label is set to the hide text first and is overwritten with the show text in the
            // else branch. Either way it ends up naming the action the next tap will perform.
            tv_show.setText("隐藏");
            if (isHidden) {
                et_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                tv_show.setText("显示");
                // Masking needs the text class combined with the password variation, while the
                // visible case sets the visible-password variation alone.
                et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            isHidden = !isHidden;
            et_password.postInvalidate();
            // 切换后将EditText光标置于末尾
            CharSequence charSequence = et_password.getText();
            // The cast is guarded because only Spannable text can carry a selection.
            if (charSequence instanceof Spannable) {
                Spannable spanText = (Spannable) charSequence;
                Selection.setSelection(spanText, charSequence.length());
            }
        }
    }

    /**
     * 得到验证码
     */
    private void getCode() {
        AbDialogUtil.showProgressDialog(context, 0, "短信发送中...");
        //创建参数
        AbJsonParams params = new AbJsonParams() {
            @Override
            public String getJson() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("phone", et_phone.getText().toString().trim());
                return JSON.toJSONString(map);
            }
        };

        String urlString = "https://www.app-server.example/index.php?app&todo=dxcode";
        http.postJson(urlString, params, new HttpJSONResponse() {

            @Override
            public void onSuccess(String info, JSONObject result) {
                AbDialogUtil.removeDialog(context);
                // Only a successful send starts the countdown and greys the button; info is the
                // message returned by the server.
                setSendCode(true);
                AbToastUtil.showToast(context, info);
            }

            @Override
            public void onFailed(String error) {
                AbDialogUtil.removeDialog(context);
                // setSendCode is never called on failure, so the send button stays clickable and
                // the user can retry at once.
                et_verification_code.setEnabled(true);
                AbToastUtil.showToast(context, error);
            }

            @Override
            public void onUnLogin() {
                toLogin(TradersPasswordActivity.this);
            }
        });
    }

    /**
     * 设置验证码的状态
     *
     * @param isSend true--获取验证码; false--重新获取
     */
    private void setSendCode(boolean isSend) {
        // Both branches reset curTime to 60, so every new send starts a full countdown, but only
        // the true branch starts the ticks.
        curTime = 60;
        if (isSend) {
            mHandler.sendEmptyMessage(INTERVAL);
            tv_verification_code.setBackgroundColor(getResources().getColor(R.color.gray));
            tv_verification_code.setClickable(false);
        } else {
            tv_verification_code.setText("重新发送");
            tv_verification_code.setBackgroundResource(R.color.red_all_color);
            tv_verification_code.setClickable(true);
        }
    }

    //60s发送验证码
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case INTERVAL:
                    // Starting from 60, the label shows 60 down to 1, once per second. The 61st
                    // message, about 60 s after the first, finds 0 and calls setSendCode(false),
                    // which restores the resend button.
                    if (curTime > 0) {
                        tv_verification_code.setText(curTime + "秒");
                        mHandler.sendEmptyMessageDelayed(INTERVAL, 1000);
                        curTime--;
                    } else {
                        setSendCode(false);
                    }
                    break;

                case MSG_OUTBOXCONTENT:
                    // The code read by the observer is shown in a toast and written straight into
                    // the field, replacing anything the user typed.
                    String outBoxContent = smsContentObserver.getstrContent();
                    AbToastUtil.showToast(context, "当前的验证码为:" + outBoxContent);
                    et_verification_code.setText(outBoxContent);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 提交数据
     */
    private void sendHttpUpdate() {
        //创建参数
        AbJsonParams params = new AbJsonParams() {
            @Override
            public String getJson() {
                Map<String, String> map = new HashMap<String, String>();
                // The token comes from the application session. The password leaves the device
                // only as the hash from Tool.get32MD5Str.
                map.put("token", SZApplication.mApp.getSession().get("TOKEN"));
                map.put("paypassword", Tool.get32MD5Str(et_password.getText().toString().trim()));
                map.put("phone", et_phone.getText().toString().trim());
                map.put("dxcode", et_verification_code.getText().toString().trim());
                return JSON.toJSONString(map);
            }
        };

        String urlString = "https://www.app-server.example/index.php?app&todo=pay_pwd";
        http.postJson(urlString, params, new HttpJSONResponse() {

            @Override
            public void onSuccess(String info, JSONObject result) {
                Map<String, String> vals = new HashMap<String, String>();
                // The hash is recomputed from the current field text. It matches the submitted
                // value as long as the field has not changed since the request.
                vals.put("PAY_PWD", Tool.get32MD5Str(et_password.getText().toString().trim()));
                SZApplication.mApp.getSession().set(vals);
                AbToastUtil.showToast(context, info);
                TradersPasswordActivity.this.finish();
            }

            @Override
            public void onFailed(String error) {
                AbToastUtil.showToast(context, error);
            }

            @Override
            public void onUnLogin() {
                toLogin(TradersPasswordActivity.this);
            }


        });
    }
    private class MyEditText implements TextWatcher {
        @Override
        public void afterTextChanged(Editable s) {

        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each field is trimmed, so one holding only spaces counts as empty and keeps the
            // confirm button disabled.
            if (et_phone.getText().toString().trim().length() > 0 &&
                    et_password.getText().toString().trim().length() > 0 &&
                    et_verification_code.getText().toString().trim().length() > 0) {
                tv_affirm.setBackgroundResource(R.drawable.btn_red_background);
                tv_affirm.setEnabled(true);
            } else {
                tv_affirm.setBackgroundResource(R.drawable.btn_xiao_gray_background);
                tv_affirm.setEnabled(false);
            }
        }
    }
}
