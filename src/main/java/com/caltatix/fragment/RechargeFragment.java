/*
 * Lists MyInvest records page by page from a form-encoded POST, with pull-down reload, pull-up
 * paging and a tap that opens ReceiveDetailActivity for the tapped record. initView wires the
 * views and requests page 1 directly. onHeaderRefresh, onFooterLoad and the two overlay clicks all
 * call getData, whose callbacks set totalPage, fill the adapter and pick one of three panels.
 * currentPage and totalPage are the shared paging state: reloads reset currentPage to "1", and
 * paging compares it with totalPage.
 */
package com.caltatix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.caltatix.R;
import com.caltatix.activity.MyInvestActivity;
import com.caltatix.activity.ReceiveDetailActivity;
import com.caltatix.adapter.InvestCenterAdapter;
import com.caltatix.entity.MyInvest;
import com.caltatix.http.AbRequestParams;
import com.caltatix.http.AbStringHttpResponseListener;
import com.caltatix.main.BaseFragment;
import com.caltatix.pullview.AbPullToRefreshView;
import com.caltatix.util.AbJsonUtil;
import com.caltatix.util.AbLogUtil;
import com.caltatix.util.AbToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RechargeFragment extends BaseFragment implements  AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener,AdapterView.OnItemClickListener{

	private View view;
	private MyInvestActivity activity;
	// 刷新
	public AbPullToRefreshView investcenter_pullview;
	private ListView investcenter_list;
	private InvestCenterAdapter adapter;
	/**
	 * Holds one response's rows before they are passed to adapter.AddData; it is cleared at the
	 * start of each success callback.
	 */
	private List<MyInvest> myInvests;
	// 无数据
	private RelativeLayout no_data;
	// 无网络
	private RelativeLayout  network_disabled;
	
	/**
	 * Null until the first successful response, and onFooterLoad then treats the page count as
	 * unknown.
	 */
	private String totalPage;
	/**
	 * The same value goes to the adapter and to every request.
	 */
	private String status = "1";

	// 当前页
	private String currentPage = "1";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.recharge_list,null);  
		activity = (MyInvestActivity) getActivity();//关联acivity
		initView();
		
		return view;
	}
	
	private void initView() {
		investcenter_pullview=(AbPullToRefreshView) view.findViewById(R.id.investcenter_pullview);
		// Started before the listeners are set below, so the first page comes from the direct
		// getData call at the end of this method.
		investcenter_pullview.headerRefreshing();
		investcenter_list=(ListView)view.findViewById(R.id.investcenter_list);
		no_data=(RelativeLayout)view.findViewById(R.id.no_data);
		network_disabled=(RelativeLayout)view.findViewById(R.id.network_disabled);
		myInvests = new ArrayList<MyInvest>();
		adapter=new InvestCenterAdapter(activity,status);
		investcenter_list.setAdapter(adapter);
		investcenter_pullview.setOnHeaderRefreshListener(this);
		investcenter_pullview.setOnFooterLoadListener(this);
		investcenter_list.setOnItemClickListener(this);
		no_data.setOnClickListener(this);
		network_disabled.setOnClickListener(this);
		getData(status, currentPage);
		
		
	}

	/**
	 * The parameters shadow the fields, so callers update currentPage themselves before calling.
	 */
	public void getData(String status, String currentPage) {
		AbRequestParams params = new AbRequestParams(); // 创建参数
		params.put("status", status);
		params.put("currentPage", currentPage);
		// Page size is fixed at 10 for every request.
		params.put("pageSize", "10");
		http.post("https://www.lending-service.example/index.php?app&todo=myborrow", params,
				new AbStringHttpResponseListener() {
					@Override
					public void onStart() {
						
					}

					@Override
					public void onFinish() {
					
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						setRefreshFinish();
						initDisplay();
						network_disabled.setVisibility(View.VISIBLE);						
						// The toast shows the failure content text exactly as received.
						AbToastUtil.showToast(activity, content);
					}
				

					@Override
					public void onSuccess(int statusCode, String content) {
						setRefreshFinish();
						if (myInvests != null) {
							myInvests.clear();
						}
						AbLogUtil.e("content", content);
						try {
							// If the result, UserBorrowTender or page key is missing,
							// getJSONObject or getJSONArray throws, and the catch shows
							// network_disabled.
							JSONObject result = new JSONObject(content)
									.getJSONObject("result");
							JSONArray userBorrowTender = result
									.getJSONArray("UserBorrowTender");
							// optString yields an empty string when totalPage is absent, which
							// later stops paging in onFooterLoad.
							totalPage = result.getJSONObject("page")
									.optString("totalPage");

							// Each element is turned back into text and mapped to MyInvest by
							// AbJsonUtil.
							for (int i = 0; i < userBorrowTender.length(); i++) {
								MyInvest invest = AbJsonUtil.fromJson(
										userBorrowTender.get(i).toString(),
										MyInvest.class);
								myInvests.add(invest);
							}
							// Non-empty check through the list's printed form "[]"; an empty page
							// shows no_data in place of the list.
							if (!myInvests.toString().equals("[]")) {
								initDisplay();
								investcenter_pullview.setVisibility(View.VISIBLE);
								adapter.AddData(myInvests);
							} else {
								initDisplay();
								no_data.setVisibility(View.VISIBLE);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							initDisplay();
							network_disabled.setVisibility(View.VISIBLE);
						}
					}
				});
	}
	

	@Override
	public void onClick(View v) {
		// Retrying from either overlay does what onHeaderRefresh does, and the overlay stays
		// visible until the response calls initDisplay.
		switch (v.getId()) {
		case R.id.network_disabled:
			investcenter_pullview.addFooter();
			currentPage = "1";
			adapter.clearData();
			getData(status, "1");
			break;
	
		case R.id.no_data:
			investcenter_pullview.addFooter();
			currentPage = "1";
			adapter.clearData();
			getData(status, "1");
			break;
		}
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		try {
		// Example: page "1" of "3" advances to "2" and requests it; when the two values are equal,
		// the footer is removed and nothing is requested.
		int currentpage = Integer.parseInt(currentPage);
		int totalpage = Integer.parseInt(totalPage);
		if (currentpage < totalpage) {
			currentpage++;
			currentPage = currentpage + "";
			getData(status, currentPage);
		} else {
			investcenter_pullview.clearFooter();
			setRefreshFinish();
		}
		} catch (NumberFormatException e) {
			// No page count yet (no answer, or a failed one): nothing to load.
			setRefreshFinish();
		}
	
	}
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Restores the footer in case an earlier pull reached the last page and cleared it.
		investcenter_pullview.addFooter();
		currentPage = "1";
		// Emptying the adapter together with the page reset keeps the shown rows matching the page
		// 1 request.
		adapter.clearData();
		getData(status, "1");
		
	}
	/**
	 * 初始化页面
	 */
	private void initDisplay() {
		// Callers show exactly one panel right after this.
		no_data.setVisibility(View.GONE);
		network_disabled.setVisibility(View.GONE);
		investcenter_pullview.setVisibility(View.GONE);
	}
	/**
	 * 结束刷新和加载
	 */
	private void setRefreshFinish() {
		// Ends both indicators because either a header pull or a footer pull may be running.
		investcenter_pullview.onHeaderRefreshFinish();
		investcenter_pullview.onFooterLoadFinish();
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long id) {
		Intent intent=new Intent(activity,ReceiveDetailActivity.class);
		// getItemAtPosition reads from the list's adapter, and the cast holds only while that
		// adapter returns MyInvest items; the tender id travels as the "btid" extra.
		intent.putExtra("btid", ((MyInvest) arg0.getItemAtPosition(position)).getTender_id());
		startActivity(intent);
		
	}
}
