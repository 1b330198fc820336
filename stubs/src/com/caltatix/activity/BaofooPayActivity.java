// Stand-in for the Baofoo (宝付) payment SDK's pay screen, which no registry serves.
// It takes no money and talks to no one: it answers "not paid".
package com.caltatix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Started with extras "PAY_TOKEN" (the trade number) and "PAY_BUSINESS". Finishes at once with
 * RESULT_CANCELED and extras pay_result "-1", pay_message "支付取消" (not paid).
 */
public class BaofooPayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String tradeNo = getIntent().getStringExtra("PAY_TOKEN");
        TextView text = new TextView(this);
        text.setText("宝付支付\n订单号：" + tradeNo + "\n支付取消");
        setContentView(text);

        Intent data = new Intent();
        data.putExtra("pay_result", "-1");
        data.putExtra("pay_message", "支付取消");
        setResult(RESULT_CANCELED, data);
        finish();
    }
}
