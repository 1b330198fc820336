/*
 * Shows the records for one item. The item id arrives as the "btid" intent extra, and getData
 * posts it with the session token as JSON. The response's "list" array is parsed into BorrowInfo
 * objects and handed to ReceiveDetailAdapter. After a response exactly one view is visible: the
 * list, the no_data panel or the network_disabled panel, because every branch calls initDisplay
 * first to hide all three. initView must have run before a response arrives, since the callbacks
 * use the pList, adapter and panels it assigns.
 */
package com.caltatix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.caltatix.R;
import com.caltatix.adapter.ReceiveDetailAdapter;
import com.caltatix.entity.BorrowInfo;
import com.caltatix.http.AbJsonParams;
import com.caltatix.http.HttpJSONResponse;
import com.caltatix.main.SZApplication;
import com.caltatix.util.AbJsonUtil;
import com.caltatix.util.AbLogUtil;
import com.caltatix.util.AbToastUtil;
import com.caltatix.views.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @ClassName: ReceiveDetailActivity
 * @Description: 领取记录列表
 */
public class ReceiveDetailActivity extends BaseActivity {
private ReceiveDetailActivity activity;
private TitleView title;

private ListView receive_listview;
private List<BorrowInfo> pList;
private ReceiveDetailAdapter adapter;  //领取记录列表适配器

private RelativeLayout no_data;
private RelativeLayout network_disabled;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    // Kept so the anonymous HTTP callbacks can pass this activity to the toast and login
	    // helpers.
	    activity = this;
        // The layout is set before the base onCreate so view lookups made during that call find
        // this layout's views; getData runs only after that call returns.
        setContentView(R.layout.activity_personal_detail);
		super.onCreate(savedInstanceState);
		getData();
	}
	
	@Override
	protected void initTitle() {
		title = (TitleView)findViewById(R.id.titleview);
        title.setTitle(R.string.receive_detail);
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
		receive_listview = (ListView) findViewById(R.id.receive_listview);
        pList = new ArrayList<BorrowInfo>();
        adapter = new ReceiveDetailAdapter(activity);
        receive_listview.setAdapter(adapter);
        no_data = (RelativeLayout) findViewById(R.id.no_data);
        network_disabled = (RelativeLayout) findViewById(R.id.network_disabled);
	}
   
   /**
    * Hides the list and both status panels. Every result branch calls this first and then shows
    * one view, so two states never show at once.
    */
   private void initDisplay(){
       no_data.setVisibility(View.GONE);
       network_disabled.setVisibility(View.GONE);
       receive_listview.setVisibility(View.GONE);
   }

	@Override
	protected void setData() {
		
	}

	@Override
	protected void setEvent() {
		
	}

	@Override
	public void onClick(View v) {
		
	}

	private void getData(){
        final String tokens = SZApplication.mApp.getSession().get("TOKEN");
        
        final Map<String, String> paramsMap = new HashMap<String, String>();
        // Precondition: the starting intent must carry extras containing "btid", since getExtras()
        // is used without a check.
        paramsMap.put("id", getIntent().getExtras().getString("btid"));
        // String.valueOf turns a missing token into the text "null" instead of a null value.
        paramsMap.put("token", String.valueOf(tokens));
        // getJson serializes the captured map with fastjson only when the request body is built.
        AbJsonParams params = new AbJsonParams() {
            public String getJson() {
                return JSON.toJSONString(paramsMap);
            }
        };

        http.postJson("https://www.sample-host.example/index.php?app&todo=collections", params, new HttpJSONResponse() {

            @Override
            public void onSuccess(String message, JSONObject content) {
                // Clearing first means a repeated response replaces the records instead of adding
                // to them.
                if (pList != null) {
                    pList.clear();
                }
                try {
                    AbLogUtil.e("content", content.toString());

                    JSONArray replist = content.optJSONArray("list");
                    // If the response has no "list" array, optJSONArray returns null and the
                    // exception thrown here lands in the catch below, which shows the network
                    // panel.
                    for (int i = 0; i < replist.length(); i++) {
                        BorrowInfo info = AbJsonUtil.fromJson(replist.opt(i).toString(), BorrowInfo.class);
                        pList.add(info);
                    }
                    // Example: a list of three entries gives a pList size of 3, so the adapter
                    // gets the data and the list view is shown. An empty array shows no_data
                    // instead.
                    if (pList.size() > 0) {
                        adapter.AddData(pList);
                        initDisplay();
                        receive_listview.setVisibility(View.VISIBLE);
                    } else {
                        initDisplay();
                        no_data.setVisibility(View.VISIBLE);
                    }
                    
                } catch (Exception e) {
                    e.printStackTrace();
                    initDisplay();
                    network_disabled.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(String message) {
                initDisplay();
                network_disabled.setVisibility(View.VISIBLE);
                AbToastUtil.showToast(activity, message);
            }

            // Reached when the server reports that the session is not logged in; control passes to
            // the base toLogin flow.
            public void onUnLogin() {
                toLogin(activity);
            }
        });

    }
}
