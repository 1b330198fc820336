/*
 * Shows a paged list of IncomeDetail rows fetched with a JSON POST, with pull-down to reload from
 * page 1 and pull-up to append the next page. onCreateView builds the views and starts a header
 * refresh. onHeaderRefresh and onFooterLoad both go through getData, whose callbacks fill the
 * adapter and pick which of three panels is visible. currentPage and totalPage are the paging
 * state the two paths share: each response sets totalPage, and the footer handler compares the two
 * before asking for more.
 */
package com.caltatix.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.caltatix.R;
import com.caltatix.activity.IncomeExpensesDetailActivity;
import com.caltatix.adapter.IncomeDetailAdapter;
import com.caltatix.entity.IncomeDetail;
import com.caltatix.entity.rechargelist;
import com.caltatix.http.AbJsonParams;
import com.caltatix.http.HttpJSONResponse;
import com.caltatix.main.BaseFragment;
import com.caltatix.main.SZApplication;
import com.caltatix.pullview.AbPullToRefreshView;
import com.caltatix.util.AbJsonUtil;
import com.caltatix.util.AbToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RechargeDetailFragment extends BaseFragment implements AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener{
	private View view;
	private IncomeExpensesDetailActivity activity;
	// 刷新
	public AbPullToRefreshView borrowing_pullview;
	private ListView borrowing_list;
	private IncomeDetailAdapter adapter;
	// 无数据
	private RelativeLayout no_data;
	// 无网络
	private RelativeLayout  network_disabled;
	private List<IncomeDetail> incomeDetails;
	// 当前页
	private String currentPage = "1";
	/**
	 * Null until a response arrives; while it is null, the parse in onFooterLoad fails and no next
	 * page is requested.
	 */
	private String totalPage;
	private String status = "1";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.fragment_borrowing_money,null);
		// Taken before initView because the adapter is constructed with this activity.
		activity = (IncomeExpensesDetailActivity) getActivity();
		initView();
		
		
		activity = (IncomeExpensesDetailActivity) getActivity();
		return view;
	}

	private void initView() {
		borrowing_pullview=(AbPullToRefreshView)view.findViewById(R.id.borrowing_pullview);
		borrowing_list=(ListView)view.findViewById(R.id.borrowing_list);
		no_data = (RelativeLayout) view.findViewById(R.id.no_data);
		network_disabled = (RelativeLayout) view
				.findViewById(R.id.network_disabled);
		incomeDetails = new ArrayList<IncomeDetail>();
		adapter = new IncomeDetailAdapter(activity,status);
		borrowing_list.setAdapter(adapter);
		setEvent();
		// setEvent has already attached the listeners, so the pull view can call back into this
		// fragment when this refresh starts.
		borrowing_pullview.headerRefreshing();
	}
	
	
	@Override
	public void onClick(View v) {
		// Both overlays retry the same way: hide every panel, show the list area again and start a
		// new header refresh.
		switch (v.getId()) {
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
		// 刷新和加载监听事件
		borrowing_pullview.setOnHeaderRefreshListener(this);
		borrowing_pullview.setOnFooterLoadListener(this);
		no_data.setOnClickListener(this);
		network_disabled.setOnClickListener(this);
	}

	/**
	 * The parameter shadows the field and is final so getJson can read it; the token is read
	 * inside getJson, whenever the HTTP layer asks for the body.
	 */
	public void getData(final  String currentPage ) {
  		AbJsonParams abJsonParams=new AbJsonParams() {
			
			@Override
			public String getJson() {
				Gson gson = new Gson();
				String tokens = SZApplication.mApp.getSession().get("TOKEN");
				// Page size is fixed at 10; the remaining constant is sent unchanged on every
				// call.
				rechargelist re = new rechargelist(tokens, "10",  currentPage, "3");
				return gson.toJson(re);
			}
		};
		http.postJson("https://www.lending-service.example/index.php?app&todo=shouzhi", abJsonParams,
				new HttpJSONResponse() {
					
					@Override
					public void onFailed(String message) {
						// Indicators are stopped first so the spinner ends even when the request
						// fails.
						setRefreshFinish();
						initDisplay();
						network_disabled.setVisibility(View.VISIBLE);
						AbToastUtil.showToast(activity, message);
					}
					@Override
					public void onSuccess(String message, JSONObject result) {
						setRefreshFinish();
						// incomeDetails is reused and cleared per response, so it holds only this
						// page's rows; the adapter is emptied only in onHeaderRefresh.
						if (incomeDetails != null) {
							incomeDetails.clear();
						}
						try {
							
							try {
								Log.i("--充值的数据---", result.toString());
								// optJSONArray returns null when "list" is absent; the loop then
								// throws a NullPointerException that lands in the outer catch, and
								// network_disabled is shown there.
								JSONArray records = result
										.optJSONArray("list");
								// optString yields an empty string when total_page is missing, and
								// that empty value makes the next footer parse fail, which stops
								// paging.
								totalPage = result.optString("total_page");
								
								for (int i = 0; i < records.length(); i++) {
									IncomeDetail detail = AbJsonUtil.fromJson(
											records.get(i).toString(),
											IncomeDetail.class);
									incomeDetails.add(detail);
								}
								// An empty list prints as "[]", so this is a non-empty check; an
								// empty page, even a later one, replaces the list with no_data.
								if (!incomeDetails.toString().equals("[]")) {
									initDisplay();
									borrowing_pullview.setVisibility(View.VISIBLE);
									adapter.AddData(incomeDetails);
								} else {
									initDisplay();
									no_data.setVisibility(View.VISIBLE);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} catch (Exception e) {
							e.getStackTrace();
							initDisplay();
							network_disabled.setVisibility(View.VISIBLE);
						}
					}
					@Override
					public void onUnLogin() {
						// Passes a not-logged-in response to toLogin with the host activity.
						toLogin(activity);
					}
				});
	}
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		try {
			// Example: currentPage "2" and totalPage "5" request page 3, while "5" and "5" remove
			// the footer instead.
			int currentpage = Integer.parseInt(currentPage);
			int totalpage = Integer.parseInt(totalPage);
			if (currentpage < totalpage) {
				currentpage++;
				currentPage = currentpage + "";
				getData( currentPage);
			} else {
				borrowing_pullview.clearFooter();
				setRefreshFinish();
			}
		} catch (Exception e) {
			e.getStackTrace();
		}
		// Runs on every path, so the footer indicator ends right after a next-page request is
		// sent; the response ends it again.
		setRefreshFinish();
	}
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Re-adds the footer that clearFooter removed at the last page, so paging works again
		// after a reload.
		borrowing_pullview.addFooter();
		// Clearing the adapter and resetting currentPage together keeps both in step with the page
		// 1 request below.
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
		borrowing_pullview.setVisibility(View.GONE);
	}
	/**
	 * 结束刷新和加载
	 */
	private void setRefreshFinish() {
		borrowing_pullview.onHeaderRefreshFinish();
		borrowing_pullview.onFooterLoadFinish();
	}

}
