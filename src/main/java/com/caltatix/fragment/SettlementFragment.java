/*
 * Shows a paged list of Settlement rows fetched from the server, with pull-down reload and pull-up
 * paging. onCreateView inflates the layout, and initView wires the pull view, the list, the
 * adapter and two overlay panels, then starts a header refresh. onHeaderRefresh resets to page 1
 * and getData posts the request. Its callback parses the "result" object, stores total_page for
 * onFooterLoad, and shows either the list, the no-data panel or the network panel. currentPage and
 * totalPage are strings shared by these calls and parsed to ints only when paging.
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
import com.caltatix.activity.MyBrrowActivity;
import com.caltatix.adapter.SettlementAdapter;
import com.caltatix.entity.MyInvestToken;
import com.caltatix.entity.Settlement;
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

/**
 * 功能说明：已清算
 */
public class SettlementFragment extends BaseFragment implements AbPullToRefreshView.OnHeaderRefreshListener,
        AbPullToRefreshView.OnFooterLoadListener {
    private View view;
    private MyBrrowActivity activity;
    private ListView settlement_list;
    private List<Settlement> myBorrows;
    private SettlementAdapter adapter;
    private RelativeLayout no_data, network_disabled;
    /**
     * Page number of the latest request, kept as a string: reset to "1" on header refresh and
     * advanced by onFooterLoad.
     */
    private String currentPage = "1";
    /**
     * Page count from the last successful response. It stays null until then, so onFooterLoad's
     * parse throws and nothing is loaded.
     */
    private String totalPage;
    private String status = "6";
    public AbPullToRefreshView settlement_pullview;


    /**
     * Both overlay panels act as retry buttons: everything is hidden, the pull view is shown again
     * and a header refresh starts.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.network_disabled:
                initDisplay();
                settlement_pullview.setVisibility(View.VISIBLE);
                settlement_pullview.headerRefreshing();
                break;
            case R.id.no_data:
                initDisplay();
                settlement_pullview.setVisibility(View.VISIBLE);
                settlement_pullview.headerRefreshing();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with no parent, so no container's layout params are applied to the root view.
        view = inflater.inflate(R.layout.fragment_settlement, null);
        // The cast needs this fragment to be hosted by MyBrrowActivity; any other host throws
        // ClassCastException here.
        activity = (MyBrrowActivity) getActivity();
        initView();
        return view;
    }

    /**
     * 功能说明：初始化
     */
    private void initView() {
        settlement_pullview = (AbPullToRefreshView) view.findViewById(R.id.settlement_pullview);
        settlement_pullview.headerRefreshing();
        settlement_list = (ListView) view.findViewById(R.id.settlement_list);
        no_data = (RelativeLayout) view.findViewById(R.id.no_data);
        network_disabled = (RelativeLayout) view.findViewById(R.id.network_disabled);

        // Buffer that getData empties and refills with each response's rows.
        myBorrows = new ArrayList<Settlement>();
        adapter = new SettlementAdapter(activity);
        settlement_list.setAdapter(adapter);
        setEvent();
        // Called again after setEvent, when this fragment is registered as the header and footer
        // listener.
        settlement_pullview.headerRefreshing();

    }

    /**
     * Must run after initView's lookups, or these calls hit null fields; the fragment itself
     * handles refresh, load-more and panel clicks.
     */
    private void setEvent() {
        settlement_pullview.setOnHeaderRefreshListener(this);
        settlement_pullview.setOnFooterLoadListener(this);
        no_data.setOnClickListener(this);
        network_disabled.setOnClickListener(this);
    }

    /**
     * The body is built in getJson from the session token and the requested page, then serialised
     * with Gson.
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

        http.postJson("https://www.p2p-platform.example/index.php?app&todo=mybo", abJsonParams, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // On failure both spinners stop, only the network panel is shown, and the response
                // content is shown as a toast.
                setRefreshFinish();
                initDisplay();
                network_disabled.setVisibility(View.VISIBLE);
                AbToastUtil.showToast(activity, content);
            }

            @Override
            public void onSuccess(int statusCode, String content) {
            	setRefreshFinish();
                if (myBorrows != null) {
                    // Emptied first so only this response's rows are handed to adapter.AddData.
                    myBorrows.clear();
                }
                AbLogUtil.e("content", content);
                try {
                    // getJSONObject and getJSONArray throw JSONException when result or list is
                    // missing; the catch then shows the network panel.
                    JSONObject result = new JSONObject(content).getJSONObject("result");
                    Log.e("", "信息返回结果-----------" + result.toString());
                    JSONArray userBorrowTender = result.getJSONArray("list");
                    // optString gives an empty string when total_page is absent, and onFooterLoad
                    // cannot parse that.
                    totalPage = result.optString("total_page");
                    for (int i = 0; i < userBorrowTender.length(); i++) {
                        Settlement borrow = AbJsonUtil.fromJson(userBorrowTender.get(i).toString(), Settlement.class);
                        myBorrows.add(borrow);
                    }

                    // An empty ArrayList prints as "[]", so this is an emptiness test: a page with
                    // zero rows shows no_data instead of the list.
                    if (!myBorrows.toString().equals("[]")) {

                        adapter.AddData(myBorrows);
                        initDisplay();
                        settlement_pullview.setVisibility(View.VISIBLE);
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

    /**
     * 功能说明：上拉刷新
     */
    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        try {
        // With currentPage "2" and totalPage "5", page 3 is requested; with "5" of "5", the footer
        // is removed and the spinners stop.
        int currentpage = Integer.parseInt(currentPage);
        int totalpage = Integer.parseInt(totalPage);
        if (currentpage < totalpage) {
            currentpage += 1;
            currentPage = currentpage + "";
            getData(currentPage);
        } else {
            settlement_pullview.clearFooter();
            setRefreshFinish();
        }
        } catch (NumberFormatException e) {
            // No page count yet (no answer, or a failed one): nothing to load.
            setRefreshFinish();
        }
    }

    /**
     * 功能说明： 下拉刷新
     */
    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Re-adds the footer that onFooterLoad removes on the last page, and empties the adapter
        // so page 1 starts a fresh list.
        settlement_pullview.addFooter();
        adapter.clearData();
        this.currentPage = "1";
        getData(currentPage);

    }

    /**
     * Hides all three views; each caller then makes exactly one of them visible.
     */
    private void initDisplay() {
        no_data.setVisibility(View.GONE);
        network_disabled.setVisibility(View.GONE);
        settlement_pullview.setVisibility(View.GONE);
    }
    /**
     * 功能说明 取消刷新或者加载
     */
    private void setRefreshFinish() {
        settlement_pullview.onHeaderRefreshFinish();
        settlement_pullview.onFooterLoadFinish();
    }
}
