/*
 * Shows three account figures fetched from the server and links to the transaction-detail screen.
 * initView reads the three amounts from the launching Intent and finds the views; setData posts
 * the session token as JSON to the balance endpoint, and the success callback overwrites those
 * fields with the response values and writes them to the views. A failed request shows the server
 * message in a toast, and a not-logged-in response hands over to toLogin. Tapping the invest text
 * returns result code 200 and closes the screen.
 */
package com.caltatix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.caltatix.R;
import com.caltatix.entity.Tokens;
import com.caltatix.http.AbJsonParams;
import com.caltatix.http.HttpJSONResponse;
import com.caltatix.main.SZApplication;
import com.caltatix.util.AbToastUtil;
import com.caltatix.views.TitleView;
import com.caltatix.views.Tool;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe 账户余额
 */
public class AccountBalanceActivity extends BaseActivity {
    private TitleView title;
    //交易明细
    private TextView mIncomeExpensesDetail;
    //账户余额
    private TextView tv_hold_account_balance;
    //可用余额
    private TextView tv_make_balance;
    //累计提现
    private TextView tv_withdraw_balance;
    private TextView tv_invesment;
    /**
     * Filled from Intent extras in initView, then replaced by the keys cnum, use_money and total
     * when the request succeeds; only the success path writes them into the views.
     */
    private String allMoney, make_balance, withdraw_balance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is installed before the superclass onCreate runs, so any view lookup made
        // during that call finds this layout's views.
        setContentView(R.layout.activity_account_balance);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(mIncomeExpensesDetail)) {
            startActivity(new Intent(getApplicationContext(), IncomeExpensesDetailActivity.class));
        } else if (v.equals(tv_invesment)) {
            // Result code 200 tells the opening activity, if it asked for a result, that the
            // invest link rather than the back button closed the screen.
            setResult(200);
            finish();
        }
    }

    @Override
    protected void initTitle() {
        title = (TitleView) findViewById(R.id.title);
        title.setTitle(R.string.account_balance);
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
        allMoney = getIntent().getStringExtra("allMoney");
        make_balance = getIntent().getStringExtra("availableMoney");
        withdraw_balance = getIntent().getStringExtra("sumMoney");

        mIncomeExpensesDetail = (TextView) findViewById(R.id.tv_income_expenses_detail);
        tv_make_balance = (TextView) findViewById(R.id.tv_make_balance);
        tv_withdraw_balance = (TextView) findViewById(R.id.tv_withdraw_balance);
        tv_hold_account_balance = (TextView) findViewById(R.id.tv_hold_account_balance);
        tv_invesment = (TextView) findViewById(R.id.tv_invesment);

        tv_invesment.setOnClickListener(this);
    }

    @Override
    protected void setData() {
        initHttp();
    }

    @Override
    protected void setEvent() {
        mIncomeExpensesDetail.setOnClickListener(this);
    }

    private void initHttp() {
        AbJsonParams abJsonParams = new AbJsonParams() {
            @Override
            public String getJson() {
                Gson gson = new Gson();
                // The request body is the Gson form of a Tokens object built from the session's
                // TOKEN entry.
                Tokens token = new Tokens(SZApplication.mApp.getSession().get("TOKEN"));
                return gson.toJson(token);
            }
        };
        final String urlString = "https://www.lender.example/index.php?app&todo=umoney";
        http.postJson(urlString, abJsonParams, new HttpJSONResponse() {
            @Override
            public void onSuccess(String message, JSONObject result) {
                try {
                    allMoney = result.getString("cnum");
                    make_balance = result.getString("use_money");
                    withdraw_balance = result.getString("total");
                    // Each amount is parsed as a double, and a negative value is shown as 0.00
                    // instead of the formatted amount; for example a total of "-5" shows 0.00,
                    // while "12.5" goes through Tool.toDivAccount2 with 元 appended. Only
                    // JSONException is caught, so a missing key stops the updates at that field
                    // and leaves the later views as they were.
                    if (Double.valueOf(allMoney) < 0) {
                        tv_hold_account_balance.setText("0.00");
                    } else {
                        tv_hold_account_balance.setText(Tool.toDivAccount2(allMoney));
                    }

                    if (Double.valueOf(make_balance) < 0) {
                        tv_make_balance.setText("0.00");
                    } else {
                        tv_make_balance.setText(Tool.toDivAccount2(make_balance) + "元");
                    }

                    if (Double.valueOf(withdraw_balance) < 0) {
                        tv_withdraw_balance.setText("0.00");
                    } else {
                        tv_withdraw_balance.setText(Tool.toDivAccount2(withdraw_balance) + "元");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String message) {
                AbToastUtil.showToast(AccountBalanceActivity.this, message);
            }

            @Override
            public void onUnLogin() {

                toLogin(AccountBalanceActivity.this);
            }
        });

    }
}
