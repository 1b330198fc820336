/*
 * Shows the user's bound bank card or, when there is none, a prompt to add one. getData posts the
 * session token to the bank endpoint both from setData and on every onResume. Its callback
 * switches between the card layout and the add-card layout: a non-empty bank name shows the name,
 * the last four characters of the account and an icon picked by the card's id. A failed request
 * falls back to the add-card layout with the server message, and a not-logged-in response goes
 * through toLogin. The add-card text opens BindBankCardActivity, and onResume reloads the card
 * when this screen returns.
 */
package com.caltatix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.caltatix.R;
import com.caltatix.entity.MybankInfos;
import com.caltatix.http.AbJsonParams;
import com.caltatix.http.HttpJSONResponse;
import com.caltatix.main.SZApplication;
import com.caltatix.util.AbJsonUtil;
import com.caltatix.util.AbToastUtil;
import com.caltatix.views.TitleView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @describe 我的，银行卡Activity
 */
public class BankCardActivity extends BaseActivity {
    private TitleView title;
    /**
     * rl_bindbank holds the bound card's details and ll_addBank the add-card prompt; each callback
     * path makes exactly one of them visible.
     */
    private RelativeLayout rl_bindbank;
    private LinearLayout ll_addBank;

    private TextView activity_bank_tv_bank_name;
    private TextView activity_bank_tv_bank_card;
    private ImageView activity_bank_iv_icon;
    private TextView activity_bank_add_bank_card;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bank_card);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTitle() {
        title = (TitleView) findViewById(R.id.title);
        title.setTitle("银行卡");
        title.setLeftImageButton(R.drawable.back);
        // The back arrow in the title bar only closes the screen.
        title.showLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        rl_bindbank = (RelativeLayout) findViewById(R.id.rl_bindbank);
        ll_addBank = (LinearLayout) findViewById(R.id.ll_addBank);
        activity_bank_tv_bank_name = (TextView) findViewById(R.id.activity_bank_tv_bank_name);
        activity_bank_tv_bank_card = (TextView) findViewById(R.id.activity_bank_tv_bank_card);
        activity_bank_iv_icon = (ImageView) findViewById(R.id.activity_bank_iv_icon);
        activity_bank_add_bank_card = (TextView) findViewById(R.id.activity_bank_add_bank_card);

    }

    @Override
    public void onClick(View v) {
        // Only the add-card text is given this listener, in setEvent, so the single case is the
        // only one that acts.
        Intent intent;
        switch (v.getId()) {
            case R.id.activity_bank_add_bank_card:
                intent = new Intent(context, BindBankCardActivity.class);
                startActivity(intent);
                break;
        }

    }

    @Override
    protected void setEvent() {
        activity_bank_add_bank_card.setOnClickListener(this);
    }

    @Override
    protected void setData() {
        // First load of the card when the screen is set up; onResume calls getData again.
        getData();

    }

    @Override
    protected void onResume() {
        // Reloading here means that returning from BindBankCardActivity shows the card that was
        // just bound without restarting this screen.
        getData();
        super.onResume();
    }

    private void getData() {
        String tokens = SZApplication.mApp.getSession().get("TOKEN");
        final Map<String, String> paramsMap = new HashMap<String, String>();
        // String.valueOf turns a missing session token into the text "null" instead of putting a
        // null value in the map.
        paramsMap.put("token", String.valueOf(tokens));
        AbJsonParams abJsonParams = new AbJsonParams() {
            @Override
            public String getJson() {

                // fastjson serialises the map to a one-key JSON object holding the token.
                return JSON.toJSONString(paramsMap);
            }
        };
        final String urlString = "https://www.lender.example/index.php?app&todo=bank";
        http.postJson(urlString, abJsonParams, new HttpJSONResponse() {
            @Override
            public void onSuccess(String message, JSONObject result) {
                // The card data sits under the response's "cash" object, which AbJsonUtil maps
                // onto MybankInfos.
                JSONObject jsonObject = result.optJSONObject("cash");
                MybankInfos userBank = AbJsonUtil.fromJson(jsonObject.toString(), MybankInfos.class);
                // An empty bank name is treated as no bound card and selects the add-card layout
                // in the else branch.
                if (!userBank.getBank().equals("")) {
                    rl_bindbank.setVisibility(View.VISIBLE);
                    ll_addBank.setVisibility(View.GONE);
                    activity_bank_tv_bank_name.setText(userBank.getBank());
                    // Only the last four characters of the account follow 尾号; for an account
                    // "123456789" the text is 尾号6789.
                    activity_bank_tv_bank_card.setText("尾号" + userBank.getAccount().substring(userBank.getAccount().length() - 4, userBank.getAccount().length()));
                    // The icon is chosen by exact string match on the card's id; ids 471 and 589
                    // share bankicon9, and an id with no branch keeps whatever background the
                    // image already had.
                    if (userBank.getId().equals("300")) {
                        activity_bank_iv_icon.setBackgroundResource(R.drawable.bankicon2);
                    } else if (userBank.getId().equals("301")) {
                        activity_bank_iv_icon.setBackgroundResource(R.drawable.bankicon1);
                    } else if (userBank.getId().equals("302")) {
                        activity_bank_iv_icon.setBackgroundResource(R.drawable.bankicon3);
                    } else if (userBank.getId().equals("303")) {
                        activity_bank_iv_icon.setBackgroundResource(R.drawable.bankicon4);
                    } else if (userBank.getId().equals("463")) {
                        activity_bank_iv_icon.setBackgroundResource(R.drawable.bankicon7);
                    } else if (userBank.getId().equals("465")) {
                        activity_bank_iv_icon.setBackgroundResource(R.drawable.bankicon14);
                    } else if (userBank.getId().equals("466")) {
                        activity_bank_iv_icon.setBackgroundResource(R.drawable.bankicon8);
                    } else if (userBank.getId().equals("467")) {
                        activity_bank_iv_icon.setBackgroundResource(R.drawable.bankicon35);
                    } else if (userBank.getId().equals("468")) {
                        activity_bank_iv_icon.setBackgroundResource(R.drawable.bankicon11);
                    } else if (userBank.getId().equals("469")) {
                        activity_bank_iv_icon.setBackgroundResource(R.drawable.bankicon10);
                    } else if (userBank.getId().equals("470")) {
                        activity_bank_iv_icon.setBackgroundResource(R.drawable.bankicon33);
                    } else if (userBank.getId().equals("471")) {
                        activity_bank_iv_icon.setBackgroundResource(R.drawable.bankicon9);
                    } else if (userBank.getId().equals("472")) {
                        activity_bank_iv_icon.setBackgroundResource(R.drawable.bankicon15);
                    } else if (userBank.getId().equals("473")) {
                        activity_bank_iv_icon.setBackgroundResource(R.drawable.bankicon13);
                    } else if (userBank.getId().equals("508")) {
                        activity_bank_iv_icon.setBackgroundResource(R.drawable.bankicon27);
                    } else if (userBank.getId().equals("516")) {
                        activity_bank_iv_icon.setBackgroundResource(R.drawable.bankicon36);
                    } else if (userBank.getId().equals("588")) {
                        activity_bank_iv_icon.setBackgroundResource(R.drawable.bankicon23);
                    } else if (userBank.getId().equals("589")) {
                        activity_bank_iv_icon.setBackgroundResource(R.drawable.bankicon9);
                    }
                } else {
                    rl_bindbank.setVisibility(View.GONE);
                    ll_addBank.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(String message) {
                // The add-card prompt takes the card view's place, as when no card is bound (one or
                // the other is shown).
                rl_bindbank.setVisibility(View.GONE);
                ll_addBank.setVisibility(View.VISIBLE);
                AbToastUtil.showToast(context, message);
            }

            @Override
            public void onUnLogin() {
                // A response flagged as not logged in sends the user to the login flow through
                // toLogin.
                toLogin(BankCardActivity.this);
            }
        });

    }
}
