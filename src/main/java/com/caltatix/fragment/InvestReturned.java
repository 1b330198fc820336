/*
 * Shows a paged, pull-to-refresh list of the user's returned investment records, with a total
 * amount read from the same response. Building the view wires up the pull view, the list and two
 * fallback panels, then starts a header refresh. onHeaderRefresh goes back to page 1 and calls
 * getData, while onFooterLoad moves currentPage forward until it reaches totalPage. getData posts
 * a JSON body built from the session token and the page, and its callbacks stop the spinners,
 * parse the result into ReturneInfos and pass them to the adapter. initDisplay hides all three
 * areas, so each outcome can then show just one: the list, the no-data panel or the network panel.
 */
package com.caltatix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.caltatix.R;
import com.caltatix.activity.MyInvestActivity;
import com.caltatix.adapter.ReturnsAdapter;
import com.caltatix.entity.MyInvestToken;
import com.caltatix.entity.ReturneInfos;
import com.caltatix.http.AbJsonParams;
import com.caltatix.http.AbStringHttpResponseListener;
import com.caltatix.main.BaseFragment;
import com.caltatix.main.SZApplication;
import com.caltatix.pullview.AbPullToRefreshView;
import com.caltatix.util.AbJsonUtil;
import com.caltatix.util.AbLogUtil;
import com.caltatix.util.AbToastUtil;
import com.caltatix.views.Tool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvestReturned extends BaseFragment implements
        AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
    private View view;
    private LinearLayout all_money_linear;
    private TextView all_money_text;
    private ListView investcenter_list;
    public AbPullToRefreshView investcenter_pullview;
    /**
     * Holds the records from one response; every successful response clears it, refills it and
     * hands it to the adapter.
     */
    private List<ReturneInfos> myInvests;
    private RelativeLayout no_data;
    private RelativeLayout network_disabled;
    private ReturnsAdapter adapter;
    private MyInvestActivity activity;
    /**
     * Passed to ReturnsAdapter when it is built; nothing in this class changes it.
     */
    private String status = "1";
    /**
     * Kept as a string because it goes into the request body unchanged; only onFooterLoad parses
     * it back to an int.
     */
    private String currentPage = "1";
    /**
     * Page count from the last successful response; it is null before any response, so
     * onFooterLoad's parse fails and that method only stops the spinner.
     */
    private String totalPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_returnes, null);
        // The cast throws ClassCastException if any activity other than MyInvestActivity hosts
        // this fragment.
        activity = (MyInvestActivity) getActivity();
        initView();
        return view;
    }

    private void initView() {
        investcenter_pullview = (AbPullToRefreshView) view.findViewById(R.id.investcenter_pullview);
        investcenter_list = (ListView) view.findViewById(R.id.investcenter_list);
        no_data = (RelativeLayout) view.findViewById(R.id.no_data);
        network_disabled = (RelativeLayout) view.findViewById(R.id.network_disabled);
        all_money_linear = (LinearLayout) view.findViewById(R.id.all_money_linear);
        all_money_linear.setVisibility(View.VISIBLE);
        all_money_text = (TextView) view.findViewById(R.id.all_money_text);
        myInvests = new ArrayList<ReturneInfos>();
        adapter = new ReturnsAdapter(activity, status);
        investcenter_list.setAdapter(adapter);
        setEvent();
        // Reaches onHeaderRefresh through the listener registered just above, so the first page
        // loads as soon as the view is built; setEvent must run before this line.
        investcenter_pullview.headerRefreshing();
    }

    /**
     * getJson captures this parameter, not the field, so the request uses whatever page the caller
     * passes in.
     */
    public void getData(String currentPage) {
        AbJsonParams abJsonParams = new AbJsonParams() {

            @Override
            public String getJson() {
                Gson gson = new Gson();
                String tokens = SZApplication.mApp.getSession().get("TOKEN");
                // The body combines the stored TOKEN session value, a fixed "10", the requested
                // page and a fixed "1".
                MyInvestToken invest = new MyInvestToken(tokens, "10", currentPage, "1");
                return gson.toJson(invest);
            }

        };
        http.postJson("https://www.lender.example/index.php?app&todo=myborrow", abJsonParams,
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
                        // Stops both the header and footer spinners, whichever kind of load
                        // started this request.
                        setRefreshFinish();
                        initDisplay();
                        network_disabled.setVisibility(View.VISIBLE);
                        AbToastUtil.showToast(activity, content);
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        setRefreshFinish();
                        if (myInvests != null) {
                            myInvests.clear();
                        }
                        try {
                            AbLogUtil.e("content", content);
                            JSONObject json = null;
                            try {
                                json = new JSONObject(content);
                                // If "result" or "list" is absent, the null dereference is caught
                                // by the outer catch, which shows the network panel.
                                JSONObject result = json.optJSONObject("result");
                                //总收益金额
                                String waitAllMoney = result.optString("num");

                                all_money_text.setText(Tool.toDivAccount2(waitAllMoney));
                                JSONArray userBorrowTender = result.optJSONArray("list");
                                // Saved for onFooterLoad; optString gives an empty string when the
                                // key is missing, which then fails to parse there and ends paging.
                                totalPage = result.optString("total_page");
                                for (int i = 0; i < userBorrowTender.length(); i++) {
                                    ReturneInfos invest = AbJsonUtil.fromJson(
                                            userBorrowTender.get(i).toString(),
                                            ReturneInfos.class);
                                    myInvests.add(invest);
                                }
                                // An empty ArrayList prints as "[]", so this branch runs whenever
                                // the page held at least one record.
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
                            e.getStackTrace();
                            initDisplay();
                            network_disabled.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping either fallback panel shows the list area again and starts over from page 1
            // through a header refresh.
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
        }
    }

    private void setEvent() {
        investcenter_pullview.setOnHeaderRefreshListener(InvestReturned.this);
        investcenter_pullview.setOnFooterLoadListener(InvestReturned.this);
        no_data.setOnClickListener(this);
        network_disabled.setOnClickListener(this);
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        try {
            int currentpage = Integer.parseInt(currentPage);
            int totalpage = Integer.parseInt(totalPage);
            // Example: with currentPage "2" and totalPage "3", page 3 is requested; once
            // currentPage is "3", the footer is removed and no request is sent.
            if (currentpage < totalpage) {
                currentPage = (currentpage + 1) + "";
                getData(currentPage);
            } else {
                investcenter_pullview.clearFooter();
                setRefreshFinish();
            }
        } catch (Exception e) {
            // A parse failure, such as one before any response has set totalPage, only stops the
            // loading indicators.
            e.getStackTrace();
            setRefreshFinish();
        }
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Adds back the footer that onFooterLoad removes on the last page, and clears the adapter
        // so page 1 starts from an empty list.
        investcenter_pullview.addFooter();
        adapter.clearData();
        currentPage = "1";
        getData(currentPage);
    }

    /**
     * Every caller shows one area right after this call, so the areas must be hidden first.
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
