/*
 * Shows the signed-in user's borrow records, fetched from the server one page at a time and
 * requested with status "1". Creating the view builds the list and its adapter, wires the
 * listeners, then starts a header refresh. That refresh clears the adapter, resets the page to "1"
 * and calls getData, which posts the session token and paging values as JSON. A good reply fills
 * myBorrows from result.list and stores total_page. Exactly one of three panels then becomes
 * visible: the list, the no-data panel or the network-error panel. A pull-up asks for the next
 * page only while the current page is below total_page.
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
import com.caltatix.adapter.BorrowingAdapter;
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

public class BorrowingMoney extends BaseFragment implements
		AbPullToRefreshView.OnHeaderRefreshListener,
		AbPullToRefreshView.OnFooterLoadListener {
	private BorrowingAdapter adapter;
	public AbPullToRefreshView borrowing_pullview;
	private ListView borrowing_list;
	private RelativeLayout no_data, network_disabled;
	private View view;
	private MyBrrowActivity activity;
	/**
	 * Holds only the rows of the latest reply. It is cleared at the start of each successful
	 * response before the new rows are passed to the adapter.
	 */
	private List<MyBorrow> myBorrows;
	/**
	 * Text of total_page from the last good reply. It stays null until then, which onFooterLoad
	 * handles through its NumberFormatException catch.
	 */
	private String totalPage;
	/**
	 * Page number kept as text and parsed on each pull-up. Header refresh resets it to "1".
	 */
	private String currentPage = "1";
	private String status = "1";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// View层
		view = inflater.inflate(R.layout.fragment_borrowing_money, null);
		// Assumes the host is MyBrrowActivity. Any other host throws ClassCastException here.
		activity = (MyBrrowActivity) getActivity();
		initView();
		return view;
	}

	private void initView() {
		borrowing_pullview = (AbPullToRefreshView) view
				.findViewById(R.id.borrowing_pullview);
		borrowing_list = (ListView) view.findViewById(R.id.borrowing_list);
		no_data = (RelativeLayout) view.findViewById(R.id.no_data);
		network_disabled = (RelativeLayout) view
				.findViewById(R.id.network_disabled);

		myBorrows = new ArrayList<MyBorrow>();
		// The adapter gets the same status value that is sent in each request.
		adapter = new BorrowingAdapter(activity, status);
		borrowing_list.setAdapter(adapter);
		setEvent();
		// Starts the first load: this fires onHeaderRefresh, which requests page 1.
		borrowing_pullview.headerRefreshing();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both retry panels behave the same way. Hide every panel, show the list area again and
		// start a header refresh, which reloads from page 1.
		case R.id.network_disabled:
			initDisplay();
			borrowing_pullview.setVisibility(View.VISIBLE);
			borrowing_pullview.headerRefreshing();
			break;
		case R.id.no_data:
			initDisplay();
			borrowing_pullview.setVisibility(View.VISIBLE);
			borrowing_pullview.headerRefreshing();
			break;
		}
	}

	private void setEvent() {
		// 开启下拉、上拉刷新事件
		borrowing_pullview.setOnHeaderRefreshListener(this);
		borrowing_pullview.setOnFooterLoadListener(this);
		// The panels are clickable so the user can retry from them. onClick dispatches on their
		// view ids.
		no_data.setOnClickListener(this);
		network_disabled.setOnClickListener(this);
	}

	/* 获取数据 */
	public void getData(final String currentPage) {
		AbJsonParams abJsonParams = new AbJsonParams() {
			@Override
			public String getJson() {
				Gson gson = new Gson();
				// The token is read when the request body is built, so a session that changed
				// since the fragment was created is still picked up.
				String tokens = SZApplication.mApp.getSession().get("TOKEN");
				// Page size is fixed at "10". currentPage here is the method parameter, which
				// shadows the field, so the request uses the page passed in.
				MyInvestToken invest = new MyInvestToken(tokens, "10", currentPage, status);
				return gson.toJson(invest);
			}
		};
		http.postJson("https://www.lending-app.example/index.php?app&todo=mybo", abJsonParams,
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
						// Both spinners are stopped before anything else, so a failed request
						// never leaves the refresh indicator running.
						setRefreshFinish();
						initDisplay();
						network_disabled.setVisibility(View.VISIBLE);
						AbToastUtil.showToast(activity, content);
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						setRefreshFinish();
						// The list is emptied first, so only this reply's rows are added below and
						// handed to the adapter.
						if (myBorrows != null) {
							myBorrows.clear();
						}
						AbLogUtil.e("content", content);
						try {
							JSONObject result = new JSONObject(content)
									.getJSONObject("result");
							JSONArray userBorrowTender = result
									.getJSONArray("list");
							// optString gives "" when total_page is absent. A later pull-up then
							// fails to parse it and simply stops, without loading more.
							totalPage = result.optString("total_page");
							for (int i = 0; i < userBorrowTender.length(); i++) {
								MyBorrow borrow;
								// Each array element is turned back into text and mapped onto
								// MyBorrow one at a time.
								borrow = AbJsonUtil.fromJson(userBorrowTender
										.get(i).toString(), MyBorrow.class);
								myBorrows.add(borrow);
							}
							// An ArrayList prints as "[]" when it holds no elements. So an empty
							// page shows the no-data panel instead of the list.
							if (!myBorrows.toString().equals("[]")) {
								initDisplay();
								borrowing_pullview.setVisibility(View.VISIBLE);
								adapter.AddData(myBorrows);
							} else {
								initDisplay();
								no_data.setVisibility(View.VISIBLE);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							// A reply without result or list lands here and is shown as the
							// network-error panel.
							initDisplay();
							network_disabled.setVisibility(View.VISIBLE);
						}
					}
				});
	}

	/* 上拉加载 */
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		try {
		// Example: currentPage "1" and totalPage "3" give 1 < 3, so "2" is stored and requested.
		// Once currentPage reaches "3", the footer is cleared and no request is made.
		int currentpage = Integer.parseInt(currentPage);
		int totalpage = Integer.parseInt(totalPage);
		if (currentpage < totalpage) {
			currentpage += 1;
			currentPage = "" + currentpage;
			getData(currentPage);
		} else {
			// Reaching the last page clears the footer and ends the load indicator without any
			// request.
			borrowing_pullview.clearFooter();
			setRefreshFinish();
		}
		} catch (NumberFormatException e) {
			// No page count yet (no answer, or a failed one): nothing to load.
			setRefreshFinish();
		}
	}

	/* 下拉刷新 */
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Old rows are removed from the adapter before page 1 is requested again.
		adapter.clearData();
		currentPage = "1";
		getData("1");
	}

	/**
	 * Hides all three panels. Every caller then shows exactly the one it needs.
	 */
	private void initDisplay() {
		no_data.setVisibility(View.GONE);
		network_disabled.setVisibility(View.GONE);
		borrowing_pullview.setVisibility(View.GONE);
	}

	private void setRefreshFinish() {
		borrowing_pullview.onHeaderRefreshFinish();
		borrowing_pullview.onFooterLoadFinish();
	}
}
