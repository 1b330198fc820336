/*
 * Shows MyBorrow records for a fixed status value as a paged list, sending a Gson-built JSON body
 * with the session token and parsing the string response. onCreateView builds the views and starts
 * a header refresh. onHeaderRefresh resets to page 1, and onFooterLoad advances one page while
 * currentPage is below totalPage; both go through getData. The success callback refills the
 * myBorrows buffer, appends it to the adapter and picks one of three panels, and initDisplay hides
 * them all first so only one is visible.
 */
package com.caltatix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.caltatix.R;
import com.caltatix.activity.MyBrrowActivity;
import com.caltatix.adapter.ReimbursementAdapter;
import com.caltatix.entity.MyInvestToken;
import com.caltatix.http.AbJsonParams;
import com.caltatix.http.AbStringHttpResponseListener;
import com.caltatix.http.entity.MyBorrow;
import com.caltatix.main.BaseFragment;
import com.caltatix.main.SZApplication;
import com.caltatix.pullview.AbPullToRefreshView;
import com.caltatix.util.AbJsonUtil;
import com.caltatix.util.AbLogUtil;
import com.caltatix.util.AbToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Reimbursement extends BaseFragment implements AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener{
	private View view;
	private MyBrrowActivity activity;
	// 刷新
	public AbPullToRefreshView reimbursement_pullview;
	private ListView reimbursement_list;
	private ReimbursementAdapter adapter;
	// 无数据
	private RelativeLayout no_data;
	// 无网络
	private RelativeLayout  network_disabled;
	private List<MyBorrow> myBorrows;
	// 当前页
	private String currentPage = "1";
	/**
	 * Null until a response arrives; while it is null, the parse in onFooterLoad fails and the
	 * pull ends without a request.
	 */
	private String totalPage;
	/**
	 * Read inside getJson, so each request carries this field's value at the moment the body is
	 * built; the adapter gets the same value.
	 */
	private String status = "2";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.fragment_reimbursement,null);
		// Set before initView because the adapter is constructed with it.
		activity = (MyBrrowActivity) getActivity();
		initView();
		
		
		return view;
	}

	private void initView() {
		reimbursement_pullview=(AbPullToRefreshView)view.findViewById(R.id.reimbursement_pullview);
		reimbursement_list=(ListView)view.findViewById(R.id.reimbursement_list);
		no_data = (RelativeLayout) view.findViewById(R.id.no_data);
		network_disabled = (RelativeLayout) view
				.findViewById(R.id.network_disabled);
		myBorrows = new ArrayList<MyBorrow>();
		adapter = new ReimbursementAdapter(activity,status);
		reimbursement_list.setAdapter(adapter);
		setEvent();
		// setEvent has already attached the listeners when this refresh starts.
		reimbursement_pullview.headerRefreshing();
	}
	
	
	@Override
	public void onClick(View v) {
		// Both overlays hide every panel, show the list area and start a new header refresh.
		switch (v.getId()) {
		case R.id.network_disabled:
			initDisplay();
			reimbursement_pullview.setVisibility(View.VISIBLE);
			reimbursement_pullview.headerRefreshing();
			break;
	
		case R.id.no_data:
			initDisplay();
			reimbursement_pullview.setVisibility(View.VISIBLE);
			reimbursement_pullview.headerRefreshing();
			break;
		}
	}

	private void setEvent() {
		// 刷新和加载监听事件
		reimbursement_pullview.setOnHeaderRefreshListener(this);
		reimbursement_pullview.setOnFooterLoadListener(this);
		no_data.setOnClickListener(this);
		network_disabled.setOnClickListener(this);
	}

	/**
	 * final lets getJson read the requested page; the token is read from the session each time the
	 * body is produced.
	 */
	public void getData(final  String currentPage ) {
  		AbJsonParams abJsonParams=new AbJsonParams() {
			
			@Override
			public String getJson() {
				Gson gson = new Gson();
				String tokens = SZApplication.mApp.getSession().get("TOKEN");
				// Page size is fixed at 10.
				MyInvestToken invest = new MyInvestToken(tokens, "10",  currentPage, status);
				return gson.toJson(invest);
			}
		};
		http.postJson("https://www.lending-service.example/index.php?app&todo=mybo", abJsonParams,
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
						AbToastUtil.showToast(activity, content);
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						// Stops both indicators before parsing, whatever the outcome.
						setRefreshFinish();
						if (myBorrows != null) {
							myBorrows.clear();
						}

						AbLogUtil.e("content", content);
						try {
							// A missing result or list key throws JSONException and shows
							// network_disabled, while a missing total_page only yields an empty
							// string.
							JSONObject result = new JSONObject(content)
									.getJSONObject("result");
							JSONArray userBorrowTender = result.getJSONArray("list");
						
							totalPage = result.optString("total_page");

							for (int i = 0; i < userBorrowTender.length(); i++) {
								MyBorrow borrow = AbJsonUtil.fromJson(
										userBorrowTender.get(i).toString(),
										MyBorrow.class);
								myBorrows.add(borrow);
							}
							// Rows go to the adapter before the panels switch; an empty page, even
							// a later one, shows no_data instead of the list.
							if (!myBorrows.toString().equals("[]")) {
								adapter.AddData(myBorrows);
								initDisplay();
								reimbursement_pullview.setVisibility(View.VISIBLE);
								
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
	public void onFooterLoad(AbPullToRefreshView view) {
		try {
		// Example: "3" of "4" becomes "4" and is requested, while "4" of "4" removes the footer.
		int currentpage = Integer.parseInt(currentPage);
		int totalpage = Integer.parseInt(totalPage);
		if (currentpage < totalpage) {
			currentpage++;
			currentPage = currentpage + "";
			getData(currentPage);
		} else {
			reimbursement_pullview.clearFooter();
			setRefreshFinish();
		}
		} catch (NumberFormatException e) {
			// No page count yet (no answer, or a failed one): nothing to load.
			setRefreshFinish();
		}
	}
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Restores a footer removed at the last page, then clears the adapter and the page counter
		// together before page 1 is requested.
		reimbursement_pullview.addFooter();
		adapter.clearData();
		currentPage = "1";
		getData(currentPage);
		
		
	}
	/**
	 * 初始化页面
	 */
	private void initDisplay() {
		// Every caller shows exactly one panel right after this, so the three never overlap.
		no_data.setVisibility(View.GONE);
		network_disabled.setVisibility(View.GONE);
		reimbursement_pullview.setVisibility(View.GONE);
	}
	/**
	 * 结束刷新和加载
	 */
	private void setRefreshFinish() {
		// Ends both indicators since either a header pull or a footer pull may be in progress.
		reimbursement_pullview.onHeaderRefreshFinish();
		reimbursement_pullview.onFooterLoadFinish();
	}

}
