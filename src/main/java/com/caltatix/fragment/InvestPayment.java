/*
 * Shows the user's investments with status "2" as a paged pull-to-refresh list. initView wires the
 * views and starts a header refresh; onHeaderRefresh clears the adapter, resets the page to "1"
 * and calls getData, which posts the session token, page size "10", page and status as JSON. Each
 * response is parsed by hand into myInvests, then either the list, no_data or network_disabled is
 * shown. Page numbers are kept as strings and parsed only in onFooterLoad.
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ClassName: InvestPayment
 * Function:我的投资   还款中
 */
public class InvestPayment extends BaseFragment implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener{

	private View view ;

	private RelativeLayout no_data;//没有数据时的页面
	private RelativeLayout network_disabled;//网络不可用时的页面
	private ListView investcenter_list ;//还款列表

	public AbPullToRefreshView investcenter_pullview ;

	/**
	 * Cast in onCreateView, so this fragment must be hosted by MyInvestActivity.
	 */
	private MyInvestActivity activity ;

	/**
	 * Buffer refilled on every successful response: it is cleared first, filled from the "list"
	 * array, then handed to the adapter.
	 */
	private List<ReturneInfos> myInvests ;
	private ReturnsAdapter adapter ;

	/**
	 * Sent in every request as the status and also given to ReturnsAdapter.
	 */
	private String status = "2" ; //还款中
	private String currentPage = "1" ; //刚进入时默认为第1页
	/**
	 * Stays null until the first successful response; parsing it in onFooterLoad before then
	 * throws, which that method catches.
	 */
	private String totalPage  ;//一共的页数

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_investcenter,null);
 		activity = (MyInvestActivity) getActivity();
 		initView();
        return view;
    }

    /**
     * 初始化数据
     */
    private void initView() {
		investcenter_pullview = (AbPullToRefreshView)view.findViewById(R.id.investcenter_pullview);
		investcenter_list = (ListView)view.findViewById(R.id.investcenter_list);
		no_data = (RelativeLayout)view.findViewById(R.id.no_data);
		network_disabled = (RelativeLayout)view.findViewById(R.id.network_disabled);
		myInvests = new ArrayList<ReturneInfos>() ;//初始化list集合
		adapter = new ReturnsAdapter(activity,status);//初始化适配器
		investcenter_list.setAdapter(adapter);

		setEvent();
		// Starts the first load through onHeaderRefresh, this fragment being registered as header
		// listener in setEvent.
		investcenter_pullview.headerRefreshing();	//请求数据
	}

    /**
     * 请求数据
     * @param currentPage 当前请求的页数
     */
	public void getData(final String currentPage){
		AbJsonParams abJsonParams = new AbJsonParams(){
			@Override
			public String getJson() {
				Gson gson = new Gson();
				// The token is read from the application session each time the body is built, so
				// each request uses the current session value.
				String tokens = SZApplication.mApp.getSession().get("TOKEN");
				// "10" is the page size; the page comes from this method's parameter, not the
				// field.
				MyInvestToken invest = new MyInvestToken(tokens, "10", currentPage, status);


				return gson.toJson(invest);
			}
		};
		http.postJson("https://www.lending-platform.example/index.php?app&todo=myborrow",abJsonParams,new AbStringHttpResponseListener() {
			@Override
			public void onSuccess(int statusCode, String content) {
				// Loading indicators stop before parsing so they end on every parsing outcome.
				setRefreshFinish();
				if(myInvests!=null){
					myInvests.clear();
				}
				try {
					AbLogUtil.e("content", content);
					try {
						JSONObject jsonObject=new JSONObject(content);
						JSONObject result = jsonObject.optJSONObject("result");
						// If result or list is missing, a NullPointerException is thrown here and
						// taken by the outer catch, which shows the network view.
						JSONArray userBorrowTender = result.optJSONArray("list");
						// Kept as the raw string, for example "3", and parsed later in
						// onFooterLoad.
						totalPage = result.optString("total_page");
						for(int i=0;i<userBorrowTender.length();i++){
							ReturneInfos returnInfo = AbJsonUtil.fromJson(userBorrowTender.get(i).toString(), ReturneInfos.class);
							myInvests.add(returnInfo);
						}
						// The list's string form is "[]" exactly when no rows were parsed, so this
						// tests for an empty response.
						if(!myInvests.toString().equals("[]")){//有数据时显示列表
							initDisplay();
							investcenter_pullview.setVisibility(View.VISIBLE);
							adapter.AddData(myInvests);//显示在listview上

						}else{
							initDisplay();
							no_data.setVisibility(View.VISIBLE);//显示无数据页面
						}

					} catch (JSONException e) {
						// A body that is not valid JSON lands here and shows the network view
						// rather than no_data.
						e.printStackTrace();
						initDisplay();
						network_disabled.setVisibility(View.VISIBLE);
					}
				}catch (Exception e){
					e.getStackTrace();
					initDisplay();
					network_disabled.setVisibility(View.VISIBLE);
				}
			}
			@Override
			public void onFailure(int statusCode, String content,
								  Throwable error) {
				// A failed request shows the network view, whose tap reruns the header refresh,
				// and toasts the returned content.
				setRefreshFinish();
				initDisplay();
				network_disabled.setVisibility(View.VISIBLE);
				AbToastUtil.showToast(activity, content);
			}

			@Override
			public void onFinish() {

			}
			@Override
			public void onStart() {

			}
		});
	}

	/**
	 * 点击事件
	 * @param v
	 */

	public void onClick(View v) {
		switch (v.getId()) {//进行界面展示 隐藏哪些元素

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
	//给上下拉控件设置监听
	private void setEvent() {
		investcenter_pullview.setOnHeaderRefreshListener(this);
		investcenter_pullview.setOnFooterLoadListener(this);
		// Taps on no_data and network_disabled are routed to this class's onClick.
		no_data.setOnClickListener(this);
		network_disabled.setOnClickListener(this);
	}




	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		try {
			// For example, currentPage "2" and totalPage "3" request page "3", while "3" and "3"
			// clear the footer. A null or non-numeric totalPage throws here and only the
			// indicators are ended.
			int currentpage = Integer.parseInt(currentPage);
			int totalpage = Integer.parseInt(totalPage);
			if(currentpage<totalpage){
				currentpage++ ;
				currentPage = ""+ currentpage;
				getData(currentPage);

			}else {
				investcenter_pullview.clearFooter();
				setRefreshFinish();
			}
		}catch (Exception e){
			e.getStackTrace();
			setRefreshFinish();
		}

	}
	/**
	 * 执行下拉刷新操作后执行方法
	 */
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// The footer is restored because reaching the last page clears it in onFooterLoad.
		investcenter_pullview.addFooter();
		adapter.clearData();//清除数据
		currentPage = "1";//请求当前页码
		getData(currentPage);
	}

	/**
	 * 进行界面展示 隐藏哪些元素
	 */
	private void initDisplay(){
		// Hides all three state views; callers then show the one they need.
		no_data.setVisibility(View.GONE);
		network_disabled.setVisibility(View.GONE);
		investcenter_pullview.setVisibility(View.GONE);
	}
	/***
	 * 刷新完成执行方法
	 */
	private void setRefreshFinish() {
		// Ends both indicators whichever gesture started the request.
		investcenter_pullview.onHeaderRefreshFinish();
		investcenter_pullview.onFooterLoadFinish();
	}


}
