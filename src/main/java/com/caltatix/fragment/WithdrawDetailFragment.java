/*
 * Shows a paged list of CashDetail records fetched from the server, with pull-down reload and
 * pull-up paging. onCreateView inflates the layout, and initView wires the pull view, the list, a
 * CashDetailAdapter and two overlay panels, then starts a header refresh. onHeaderRefresh clears
 * the adapter and asks getData for page 1; the response callback stores total_page and fills the
 * adapter or shows an overlay. onFooterLoad compares the string fields currentPage and totalPage
 * as ints to decide whether to ask for the next page.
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
import com.caltatix.activity.IncomeExpensesDetailActivity;
import com.caltatix.adapter.CashDetailAdapter;
import com.caltatix.entity.CashDetail;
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

public class WithdrawDetailFragment extends BaseFragment implements AbPullToRefreshView.OnHeaderRefreshListener,
        AbPullToRefreshView.OnFooterLoadListener {
    private View view;
    private IncomeExpensesDetailActivity activity;
    private ListView borrowing_list;
    private List<CashDetail> cashDetails;

    private CashDetailAdapter adapter;
    private RelativeLayout no_data, network_disabled;
    /**
     * Page number of the latest request; reset to "1" on header refresh and advanced by
     * onFooterLoad.
     */
    private String currentPage = "1";
    /**
     * Page count from the last successful response; while null or empty, onFooterLoad's parse
     * throws and its catch handles it.
     */
    private String totalPage;
    /**
     * Passed to the CashDetailAdapter constructor; it is not part of the request body.
     */
    private String status = "1";
    public AbPullToRefreshView borrowing_pullview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_borrowing_money, null);
        // The cast needs an IncomeExpensesDetailActivity host, and initView needs this field set
        // because it hands the activity to the adapter.
        activity = (IncomeExpensesDetailActivity) getActivity();
        initView();
        activity = (IncomeExpensesDetailActivity) getActivity();
        return view;
    }

    /**
     * 功能说明：初始化
     */
    private void initView() {
        borrowing_pullview = (AbPullToRefreshView) view.findViewById(R.id.borrowing_pullview);
        borrowing_pullview.headerRefreshing();
        borrowing_list = (ListView) view.findViewById(R.id.borrowing_list);
        no_data = (RelativeLayout) view.findViewById(R.id.no_data);
        network_disabled = (RelativeLayout) view.findViewById(R.id.network_disabled);

        cashDetails = new ArrayList<CashDetail>();
        adapter = new CashDetailAdapter(activity, this.status);
        borrowing_list.setAdapter(adapter);
        setEvent();
        // Called again after setEvent, when this fragment is registered as the header and footer
        // listener.
        borrowing_pullview.headerRefreshing();

    }

    /**
     * Either panel acts as a retry: the adapter is emptied, only the pull view is shown, and a
     * header refresh starts.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.network_disabled:
                adapter.clearData();
                initDisplay();
                borrowing_pullview.setVisibility(View.VISIBLE);
                borrowing_pullview.headerRefreshing();
                break;
            case R.id.no_data:
                adapter.clearData();
                initDisplay();
                borrowing_pullview.setVisibility(View.VISIBLE);
                borrowing_pullview.headerRefreshing();
                break;
            default:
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
     * The body is built in getJson from the session token and the requested page, then serialised
     * with Gson.
     */
    public void getData(final String currentPage) {
        AbJsonParams abJsonParams = new AbJsonParams() {
            @Override
            public String getJson() {
                Gson gson = new Gson();
                String tokens = SZApplication.mApp.getSession().get("TOKEN");
                rechargelist re = new rechargelist(tokens, "10", currentPage, "2");
                return gson.toJson(re);
            }
        };
        http.postJson("https://www.p2p-platform.example/index.php?app&todo=shouzhi", abJsonParams, new AbStringHttpResponseListener() {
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
                if (cashDetails != null) {
                    // Emptied so only this response's records reach adapter.AddData.
                    cashDetails.clear();
                }
                try {
                    AbLogUtil.e("content", content);
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        // optJSONObject and optJSONArray return null rather than throwing. A
                        // missing result or cash therefore raises NullPointerException, and the
                        // outer catch turns it into the network panel.
                        JSONObject result = jsonObject.optJSONObject("result");
                        JSONArray records = result.optJSONArray("cash");
                        // optString gives an empty string when total_page is absent, and parseInt
                        // cannot read that.
                        totalPage = result.optString("total_page");

                        for (int i = 0; i < records.length(); i++) {
                            CashDetail detail = AbJsonUtil.fromJson(records.get(i).toString(), CashDetail.class);
                            cashDetails.add(detail);
                        }

                        // An empty ArrayList prints as "[]", so zero records shows no_data instead
                        // of the list.
                        if (!cashDetails.toString().equals("[]")) {
                            initDisplay();
                            borrowing_pullview.setVisibility(View.VISIBLE);
                            adapter.AddData(cashDetails);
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
            }
        });
    }

    /**
     * 功能说明：上拉刷新
     */
    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        try {
            // With currentPage "1" and totalPage "3", page 2 is requested; with "3" of "3", the
            // footer is removed instead.
            int currentpage = Integer.parseInt(currentPage);
            int totalpage = Integer.parseInt(totalPage);

            if (currentpage < totalpage) {
                currentpage += 1;
                currentPage = currentpage + "";
                getData(currentPage);
            } else {
                borrowing_pullview.clearFooter();
                setRefreshFinish();
            }
        } catch (Exception e) {
            // Parse failures land here, including when totalPage is still null or empty before any
            // successful reply.
            e.getStackTrace();
        }
        // Runs on every path, including after the catch, so the spinners are always told to stop
        // here.
        setRefreshFinish();
    }

    /**
     * 功能说明： 下拉刷新
     */
    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Empties the adapter and restarts at page 1; getData's reply refills it.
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
        borrowing_pullview.setVisibility(View.GONE);
    }

    private void setRefreshFinish() {
        // 刷新完成
        borrowing_pullview.onHeaderRefreshFinish();
        // Stops both indicators, whichever one started the request.
        borrowing_pullview.onFooterLoadFinish();
    }
}
