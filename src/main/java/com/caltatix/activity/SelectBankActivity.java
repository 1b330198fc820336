/*
 * Shows a list of banks fetched from the server and returns the one the user taps to the caller.
 * getData posts to the bank-list endpoint, parses each element of the "list" array into a
 * BankCard, adds it to listBankCard and binds that list to the ListView through SelectBankAdapter.
 * onItemClick reads the tapped entry back from that adapter and hands its name and id to the
 * starting activity with result code 200 before finishing.
 */
package com.caltatix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.caltatix.R;
import com.caltatix.adapter.SelectBankAdapter;
import com.caltatix.entity.BankCard;
import com.caltatix.http.HttpJSONResponse;
import com.caltatix.util.AbJsonUtil;
import com.caltatix.util.AbToastUtil;
import com.caltatix.util.LogUtils;
import com.caltatix.views.TitleView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选择银行
 */
public class SelectBankActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private TitleView title;
    private ListView lvBank;
    /**
     * Banks are only ever appended here, so each successful response adds to whatever the list
     * already holds.
     */
    private List<BankCard> listBankCard = new ArrayList<BankCard>();
    /**
     * Assigned only inside the success callback, so it stays null until at least one bank has been
     * parsed.
     */
    private SelectBankAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_bank);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTitle() {
        title = (TitleView) findViewById(R.id.title);
        title.setTitle(R.string.select_bank);
        title.setLeftImageButton(R.drawable.back);
        title.showLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectBankActivity.this.finish();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initView() {
        lvBank = (ListView) findViewById(R.id.activity_bank_list);
    }

    @Override
    protected void setData() {
        getData();
    }

    public void getData() {
        String urlString = "https://www.app-server.example/index.php?app&todo=banklist";

        http.post(urlString, null, new HttpJSONResponse() {
            @Override
            public void onSuccess(String info, JSONObject result) {
                LogUtils.e(TAG, result.toString());
                try {
                    // optJSONArray returns null when "list" is missing or is not an array. The
                    // exception from array.length() then lands in the catch below and shows the
                    // parse-failure toast.
                    JSONArray array = result.optJSONArray("list");
                    for (int i = 0; i < array.length(); i++) {
                        BankCard bankCard = AbJsonUtil.fromJson(array.get(i).toString(), BankCard.class);
                        listBankCard.add(bankCard);
                        mAdapter = new SelectBankAdapter(context, listBankCard);
                        lvBank.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AbToastUtil.showToast(context, "数据解析失败");
                }
            }

            @Override
            public void onFailed(String error) {
                AbToastUtil.showToast(context, error);

            }

            @Override
            public void onUnLogin() {
                toLogin(SelectBankActivity.this);
            }
        });
    }

    @Override
    protected void setEvent() {
        lvBank.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(SelectBankActivity.this, BindBankCardActivity.class);
        // The caller receives the bank under the keys "bankName" and "bankId", and the result code
        // is 200 rather than RESULT_OK.
        intent.putExtra("bankName", mAdapter.getItem(position).getName());
        intent.putExtra("bankId", mAdapter.getItem(position).getId());
        SelectBankActivity.this.setResult(200, intent);
        finish();
    }
}
