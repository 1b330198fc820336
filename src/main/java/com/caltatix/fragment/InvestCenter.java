/*
 * Loads pages of MyInvest records from a server endpoint and shows them in a pull-to-refresh list
 * inside a MyInvestActivity. onCreateView inflates the layout, and initView wires the views, the
 * adapter and the listeners, then starts a header refresh. A header refresh resets currentPage to
 * "1" and clears the adapter. A footer load advances currentPage while it is below totalPage, and
 * only a successful response sets totalPage. The response callbacks in getData stop both
 * indicators, then leave exactly one of three panels visible: the list, the empty view or the
 * network error view.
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
import com.caltatix.activity.MyInvestActivity;
import com.caltatix.adapter.InvestCenterAdapter;
import com.caltatix.entity.MyInvest;
import com.caltatix.entity.MyInvestToken;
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

public class InvestCenter extends BaseFragment implements
		AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
	private ListView investcenter_list;

	private InvestCenterAdapter adapter;

	public AbPullToRefreshView investcenter_pullview;
	private List<MyInvest> myInvests;
	/**
	 * Kept as a string because it goes straight into the request body; onFooterLoad parses it to
	 * an int on each call.
	 */
	private String currentPage ="1";
	/**
	 * Stays null until the first successful response sets it from "total_page", so a footer load
	 * before then ends in onFooterLoad's catch.
	 */
	private String totalPage;
	private MyInvestActivity activity;
	private RelativeLayout no_data;
	private RelativeLayout network_disabled;
	private View view;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		 view = inflater.inflate(R.layout.fragment_investcenter, null);
		// The cast throws ClassCastException if any other activity hosts this fragment; the
		// activity then serves as context for the adapter and the toasts.
		activity = (MyInvestActivity) getActivity();
		 initView();
		return view;
	}

	private void initView() {
		investcenter_pullview = (AbPullToRefreshView) view
				.findViewById(R.id.investcenter_pullview);
		investcenter_list = (ListView) view.findViewById(R.id.investcenter_list);
		no_data = (RelativeLayout) view.findViewById(R.id.no_data);
		network_disabled = (RelativeLayout) view.findViewById(R.id.network_disabled);
		myInvests = new ArrayList<MyInvest>();
		// The adapter is given the same "3" that getData sends as the last field of the request
		// body.
		adapter = new InvestCenterAdapter(activity,"3");
		investcenter_list.setAdapter(adapter);
		setEvent();
		// Runs after setEvent, so this fragment is already registered as the header listener when
		// the first load starts.
		investcenter_pullview.headerRefreshing();

	}

	/**
	 * The parameter shadows the field, and callers pass the field after updating it. getJson reads
	 * the session TOKEN and builds the body only when it is called, not when getData runs.
	 */
	public void getData(final String currentPage) {
		AbJsonParams abJsonParams = new AbJsonParams() {  
            @Override  
            public String getJson() {  
                Gson gson = new Gson();  
                String tokens = SZApplication.mApp.getSession().get("TOKEN");
                MyInvestToken invest = new MyInvestToken(tokens, "10", currentPage, "3");
                return gson.toJson(invest);  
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
            	// Both indicators are stopped because the same callback answers pull-down and
            	// pull-up requests.
            	setRefreshFinish();
            	initDisplay();
            	network_disabled.setVisibility(View.VISIBLE);
                AbToastUtil.showToast(activity, content); 
            }  
          
            @Override  
            public void onSuccess(int statusCode, String content) {
            	setRefreshFinish();
            	// One list is reused for every page and emptied first, so AddData is passed only
            	// the items parsed from this response.
            	if (myInvests!=null) {
        			myInvests.clear();
        		}
            	try {
					AbLogUtil.e("content", content);
					try {
						JSONObject resultObject = new JSONObject(content);
						JSONObject result = resultObject.optJSONObject("result");
						// A missing "result" or "list" throws NullPointerException here. The outer
						// catch takes it, and the refresh indicator stops and the network view
						// shows.
						JSONArray userBorrowTender = result.optJSONArray("list");
						// optString gives an empty string when "total_page" is missing, and
						// parseInt in onFooterLoad then throws on it.
						totalPage = result.optString("total_page");
						for (int i = 0; i < userBorrowTender.length(); i++) {
							MyInvest invest = AbJsonUtil.fromJson(
									userBorrowTender.get(i).toString(),
									MyInvest.class);
							myInvests.add(invest);
						}
						// The string form of a list equals "[]" only when the list is empty, so a
						// page with no records shows no_data.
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
				} catch (Exception e) {
					// Catches runtime errors that the inner catch does not, such as the
					// NullPointerException described above. It shows the same network error view
					// as a JSONException.
					e.getStackTrace();
					initDisplay();
					network_disabled.setVisibility(View.VISIBLE);
				}
            }  
        }; 
        http.postJson("https://www.lending-app.example/index.php?app&todo=myborrow", abJsonParams, listener);
             
	}

	/**
	 * Both placeholder panels act as retry buttons: each hides itself, shows the list container
	 * again and starts a fresh header refresh from page one.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.network_disabled:
			initDisplay();
			investcenter_pullview.setVisibility(View.VISIBLE);
			investcenter_pullview.headerRefreshing();
			break;
		case R.id.no_data:
			initDisplay();
			investcenter_pullview.setVisibility(View.VISIBLE);
			investcenter_pullview.headerRefreshing();
			break;
		default:
			break;
		}
	}

	private void setEvent() {
		investcenter_pullview.setOnHeaderRefreshListener(this);
		investcenter_pullview.setOnFooterLoadListener(this);
		no_data.setOnClickListener(this);
		network_disabled.setOnClickListener(this);
	}

	/**
	 * With currentPage "2" and totalPage "5", this requests page "3". A null or non-numeric
	 * totalPage throws, and the catch only ends the loading; a sent request ends it on its answer.
	 */
	public void onFooterLoad(AbPullToRefreshView view) {
		try {
			int Currentpage = Integer.parseInt(currentPage);
			int Totalpage = Integer.parseInt(totalPage);
			if (Currentpage < Totalpage) {
				Currentpage = Currentpage + 1;
				currentPage = Currentpage + "";
				getData(currentPage);
			} else {
				// When currentPage has reached totalPage, the footer is removed and no request is
				// sent; onHeaderRefresh adds the footer back.
				investcenter_pullview.clearFooter();
				setRefreshFinish();
			}
		} catch (Exception e) {
			e.getStackTrace();
			setRefreshFinish();
		}
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		investcenter_pullview.addFooter();
		adapter.clearData();
		currentPage="1";
				getData(currentPage);
		
	}

	/**
	 * Hides all three panels; every caller then makes exactly one of them visible again.
	 */
	private void initDisplay() {
		no_data.setVisibility(View.GONE);
		network_disabled.setVisibility(View.GONE);
		investcenter_pullview.setVisibility(View.GONE);
	}

	

	private void setRefreshFinish() {
		investcenter_pullview.onHeaderRefreshFinish();
		investcenter_pullview.onFooterLoadFinish();
	}
}
