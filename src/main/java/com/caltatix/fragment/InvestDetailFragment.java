/*
 * Loads pages of InvestDetail records from a server endpoint and shows them in a pull-to-refresh
 * list inside an IncomeExpensesDetailActivity. It follows the same flow as InvestCenter, with a
 * different request body, record type and layout. initView wires the views, the adapter and the
 * listeners and starts a header refresh. A header refresh resets currentPage to "1" and clears the
 * adapter, and a footer load asks for the next page while currentPage is below totalPage. The
 * success callback in getData parses "result", stores totalPage and shows one of the list, empty
 * or network error panels.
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
import com.caltatix.adapter.InvestDetailAdapter;
import com.caltatix.entity.InvestDetail;
import com.caltatix.entity.rechargelist;
import com.caltatix.http.AbJsonParams;
import com.caltatix.http.AbStringHttpResponseListener;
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

public class InvestDetailFragment extends BaseFragment implements
		AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
	private ListView borrowing_list;

	private InvestDetailAdapter adapter;

	public AbPullToRefreshView borrowing_pullview;
	private List<InvestDetail> investDetails ;
	private String currentPage ="1";
	private String totalPage;
	private IncomeExpensesDetailActivity activity;
	private RelativeLayout no_data;
	private RelativeLayout network_disabled;
	private View view;
	/**
	 * Passed only to the adapter; the request body uses its own literal "1".
	 */
	private String status = "1";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.fragment_borrowing_money, null);
		// The cast throws ClassCastException under any other host activity; the result is the
		// context for the adapter and the toasts.
		activity = (IncomeExpensesDetailActivity) getActivity();
		 initView();
		 activity = (IncomeExpensesDetailActivity) getActivity();
		return view;
	}

	private void initView() {
		borrowing_pullview = (AbPullToRefreshView) view
				.findViewById(R.id.borrowing_pullview);

		borrowing_pullview.headerRefreshing();
		borrowing_list = (ListView) view.findViewById(R.id.borrowing_list);
		no_data = (RelativeLayout) view.findViewById(R.id.no_data);
		network_disabled = (RelativeLayout) view.findViewById(R.id.network_disabled);
		investDetails = new ArrayList<InvestDetail>();
		adapter = new InvestDetailAdapter(activity,status);
		borrowing_list.setAdapter(adapter);
		setEvent();
		// Runs after setEvent, so this fragment is registered as the header listener when the
		// first load starts.
		borrowing_pullview.headerRefreshing();

	}


	/**
	 * Both placeholder panels retry the same way: each hides itself, shows the list container and
	 * restarts a header refresh from page one.
	 */
	@Override
	public void onClick(View v) {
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
		borrowing_pullview.setOnHeaderRefreshListener(this);
		borrowing_pullview.setOnFooterLoadListener(this);
		no_data.setOnClickListener(this);
		network_disabled.setOnClickListener(this);
	}

	/**
	 * The parameter shadows the field. The anonymous getJson reads the session TOKEN and builds
	 * the body only when it is invoked.
	 */
	public void getData(final String currentPage) {
		AbJsonParams abJsonParams = new AbJsonParams() {  
            @Override  
            public String getJson() {  
                Gson gson = new Gson();  
                String tokens = SZApplication.mApp.getSession().get("TOKEN");
                rechargelist re = new rechargelist(tokens,"10", currentPage, "1");
                return gson.toJson(re);  
            }  
        };  
        AbStringHttpResponseListener listener = new AbStringHttpResponseListener() {  
  
            @Override  
            public void onStart() {  
                  
            }  
          
            @Override  
            public void onFinish() {  
                  
            }  
          
            @Override  
            public void onFailure(int statusCode, String content, Throwable error) {  
            	setRefreshFinish();
            	initDisplay();
            	network_disabled.setVisibility(View.VISIBLE);
                AbToastUtil.showToast(activity, content); 
            }  
          
            @Override  
            public void onSuccess(int statusCode, String content) {
				// Both indicators stop because one callback serves pull-down and pull-up requests
				// alike.
				setRefreshFinish();

				// The list is shared across pages and emptied first, so AddData receives only this
				// response's records.
				if (investDetails != null) {
					investDetails.clear();
				}
				try {

					try {
						JSONObject resultObject = new JSONObject(content);
						JSONObject result = resultObject.optJSONObject("result");
						
						// If "result" is absent, toString throws NullPointerException here. The
						// outer catch stops the indicator and shows network_disabled, as does an
						// answer that is not JSON.
						Log.i("------------", "投资记录4----" + result.toString());
						
						// A missing "list" leaves records null, and the loop's length call throws;
						// the outer catch handles this the same way as a missing result.
						JSONArray records = result.optJSONArray("list");
						// optString yields an empty string when "total_page" is absent, and
						// onFooterLoad's parseInt then throws on it.
						totalPage = result.optString("total_page");
						for (int i = 0; i < records.length(); i++) {
							InvestDetail detail = AbJsonUtil
									.fromJson(records.get(i)
											.toString(), InvestDetail.class);
							investDetails.add(detail);
						}
						// The string form equals "[]" only for an empty list, so an empty page
						// shows no_data.
						if (!investDetails.toString().equals("[]")) {

							initDisplay();
							borrowing_pullview.setVisibility(View.VISIBLE);
							adapter.AddData(investDetails);
						} else {

							initDisplay();
							no_data.setVisibility(View.VISIBLE);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						initDisplay();
						network_disabled.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					e.getStackTrace();
					initDisplay();
					network_disabled.setVisibility(View.VISIBLE);
				}
				// Runs on every success path, after any caught exception as well.
				AbLogUtil.e("content", content);
            }  
        }; 
        http.postJson("https://www.lending-app.example/index.php?app&todo=shouzhi", abJsonParams, listener);
	}
	/**
	 * setRefreshFinish runs after the try on every path, so the indicator stops as soon as the
	 * next page is requested, not when its answer arrives. While totalPage is still null, before
	 * any successful response, parseInt lands in the catch.
	 */
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		try {
			int Currentpage = Integer.parseInt(currentPage);
			int Totalpage = Integer.parseInt(totalPage);
			// Compares page numbers, e.g. "1" and "3" gives a request for "2".
			if (Currentpage < Totalpage) {
				Currentpage = Currentpage + 1;
				currentPage = Currentpage + "";
				getData(currentPage);
			} else {
				// When currentPage has reached totalPage, the footer is removed and no request is
				// sent.
				borrowing_pullview.clearFooter();
				setRefreshFinish();
			}
		} catch (Exception e) {
			e.getStackTrace();
		}
		setRefreshFinish();
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Emptying the adapter before requesting page one makes the first AddData start from an
		// empty list.
		adapter.clearData();
		currentPage = "1";
				getData(currentPage);
		
	}

	/**
	 * Hides all three panels; each caller then makes exactly one visible.
	 */
	private void initDisplay() {
		no_data.setVisibility(View.GONE);
		network_disabled.setVisibility(View.GONE);
		borrowing_pullview.setVisibility(View.GONE);
	}

	

	/**
	 * Ends both indicators, since the caller may be answering either a header refresh or a footer
	 * load.
	 */
	private void setRefreshFinish() {
		borrowing_pullview.onHeaderRefreshFinish();
		borrowing_pullview.onFooterLoadFinish();
	}
}
