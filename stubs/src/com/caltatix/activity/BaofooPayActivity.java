// Stand-in for the Baofoo (宝付) payment SDK's pay screen, which no registry serves.
// It takes no money and talks to no one: it answers "not paid" unless a test asks otherwise.
package com.caltatix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Started with extras "PAY_TOKEN" (the trade number) and "PAY_BUSINESS". Finishes at once with
 * RESULT_CANCELED and extras pay_result "-1", pay_message "支付取消" (not paid). Only when a test
 * has set {@link #answerPaidForTests} does it finish with RESULT_OK, pay_result "1" (paid).
 */
public class BaofooPayActivity extends Activity {

    /** Set only by tests; the app never sets it. */
    public static boolean answerPaidForTests = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String tradeNo = getIntent().getStringExtra("PAY_TOKEN");
        boolean paid = answerPaidForTests;
        TextView text = new TextView(this);
        text.setText("宝付支付\n订单号：" + tradeNo + "\n" + (paid ? "支付成功" : "支付取消"));
        setContentView(text);

        Intent data = new Intent();
        data.putExtra("pay_result", paid ? "1" : "-1");
        data.putExtra("pay_message", paid ? "支付成功" : "支付取消");
        setResult(paid ? RESULT_OK : RESULT_CANCELED, data);
        finish();
    }
}
