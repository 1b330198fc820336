/*
 * Shows a paged list of pending repayments for the record whose id comes in the launching intent's
 * "eid" extra. Pulling the header resets to page 1 and clears the adapter, and pulling the footer
 * asks for the next page until the server's total_page is reached. getData posts the id, session
 * token, page and a limit of 10. Its callback fills the shared list, passes it to the adapter, and
 * shows the list, an empty placeholder or a network-failure placeholder. Tapping either
 * placeholder restarts loading from page 1.
 */
package com.caltatix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.caltatix.R;
import com.caltatix.adapter.BorrowRepayAdapter;
import com.caltatix.http.AbJsonParams;
import com.caltatix.http.HttpJSONResponse;
import com.caltatix.http.entity.BorrowRepay;
import com.caltatix.main.SZApplication;
import com.caltatix.pullview.AbPullToRefreshView;
import com.caltatix.util.AbJsonUtil;
import com.caltatix.util.AbLogUtil;
import com.caltatix.util.AbToastUtil;
import com.caltatix.views.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DaiHuanDetailActivity extends BaseActivity implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {

    private BorrowRepayAdapter adapter;
    public AbPullToRefreshView investcenter_pullview;
    private ListView daihuan_listview;
    private TitleView  title;
    private DaiHuanDetailActivity activity;
   private List<BorrowRepay> list;
    /**
     * Kept as text because it goes straight into the request map; onFooterLoad parses it to
     * compare and increment.
     */
    private String currentPage="1";
    private RelativeLayout no_data;
    private RelativeLayout network_disabled;
    /**
     * Set from each response's total_page. It stays 0 until the first response, so a footer pull
     * before then takes the no-more-pages branch.
     */
    private int totalPage;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
        activity=this;
		setContentView(R.layout.activity_daihuan_detail);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initTitle() {
		title=(TitleView) findViewById(R.id.titleview);
        title.setTitle("待还明细");
        title.setLeftImageButton(R.drawable.back);
        title.showLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
	}

	@Override
	protected void initView() {
		daihuan_listview=(ListView) findViewById(R.id.daihuan_listview);
        investcenter_pullview=(AbPullToRefreshView) findViewById(R.id.investcenter_pullview);
        no_data = (RelativeLayout) findViewById(R.id.no_data);
        network_disabled =(RelativeLayout) findViewById(R.id.network_disabled);

        list=new ArrayList<BorrowRepay>();
        adapter=new BorrowRepayAdapter(activity);
        daihuan_listview.setAdapter(adapter);

        investcenter_pullview.setOnHeaderRefreshListener(this);
        investcenter_pullview.setOnFooterLoadListener(this);
        no_data.setOnClickListener(this);
        network_disabled.setOnClickListener(this);
        // Starts the first load through the pull view's header refresh rather than from setData,
        // which is empty.
        investcenter_pullview.headerRefreshing();
	}

    /**
     * Hides both placeholders and the list so that callers can then make exactly one of them
     * visible.
     */
    private void initDisplay(){
        no_data.setVisibility(View.GONE);
        network_disabled.setVisibility(View.GONE);
        daihuan_listview.setVisibility(View.GONE);

    }

	@Override
	protected void setData() {

	}

    // 链接服务器获取数据
   public void getData(String currentPage){
       String tokens = SZApplication.mApp.getSession().get("TOKEN");
        //设置参数,使用封装,复写getJson方法
        Map<String, String> paramsMap = new HashMap<>();
        // Precondition: the launching intent must carry extras, since getExtras() is dereferenced
        // directly to read "eid".
        paramsMap.put("id",this.getIntent().getExtras().getString("eid"));
        // String.valueOf turns a missing session token into the text "null" rather than a null
        // value.
        paramsMap.put("token", String.valueOf(tokens));
        paramsMap.put("page", currentPage);
        paramsMap.put("limit", "10");
       AbJsonParams abJsonParams = new AbJsonParams(){
            @Override
            public String getJson() {
                return JSON.toJSONString(paramsMap);
            }
        };
        http.postJson("https://www.lendingapp.example/index.php?app&todo=pending_list", abJsonParams, new HttpJSONResponse() {
            @Override
            public void onSuccess(String message, JSONObject result) {
                setRefreshFinish();
                // The list is emptied before each response's items are added, so what reaches
                // adapter.AddData is only the page just received.
                if (list != null) {
                    list.clear();
                }
                AbLogUtil.e("content", result.toString());

                totalPage = result.optInt("total_page"); //获取总页数
                JSONArray replist = result.optJSONArray("list");
                for (int i = 0; i <replist.length(); i++) {
                    // Each array element is turned back into JSON text and mapped onto BorrowRepay
                    // one at a time.
                    BorrowRepay info = AbJsonUtil.fromJson(replist.opt(i).toString(), BorrowRepay.class);
                    list.add(info);
                }
                // An empty ArrayList prints as "[]", so this is the empty-page test. An empty
                // response hides the list and shows the no-data placeholder.
                if (!list.toString().equals("[]") ) { //判断数据是否为空
                    investcenter_pullview.setVisibility(View.VISIBLE);
                    daihuan_listview.setVisibility(View.VISIBLE);
                    adapter.AddData(list);
                } else {
                    initDisplay();
                    no_data.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(String message) {
                // Stops both spinners first, since either a header refresh or a footer load may
                // have issued this request.
                setRefreshFinish(); //请求后关闭
                initDisplay();
                network_disabled.setVisibility(View.VISIBLE);
                AbToastUtil.showToast(activity, message);


            }

            @Override
            public void onUnLogin() {
                toLogin(activity);
            }
        });


    }

	@Override
	protected void setEvent() {

	}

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



    @Override
    public void onFooterLoad(AbPullToRefreshView view) {

        int currentpage = Integer.parseInt(currentPage);
        int totalpage = totalPage;
        // Example: with currentPage "2" and totalPage 3, page "3" is requested. On the next pull 3
        // is not below 3, so the footer is removed and the spinners stop.
        if (currentpage < totalpage) {

            currentpage = currentpage + 1;
            currentPage = currentpage + "";
            getData(currentPage);
        } else {
            investcenter_pullview.clearFooter();
            setRefreshFinish(); // 所有页已加载,结束刷新
        }
    }

    //刷新操作
    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Restores the footer that onFooterLoad removes after the last page, so paging works again
        // after a refresh.
        investcenter_pullview.addFooter();
        adapter.clearData();
        currentPage = "1";
        getData(currentPage);
    }

    // 结束刷新
    private void setRefreshFinish() {
        // Both finishes are called because the shared callback cannot tell which gesture started
        // the request.
        investcenter_pullview.onHeaderRefreshFinish();
        investcenter_pullview.onFooterLoadFinish();
    }
}
