/*
 * Lists the investment records for the id passed as the int extra ID (default 0), twenty per page,
 * with pull-down refresh and pull-up paging. Every request goes through getDatas, which builds its
 * JSON from the current page and page size when the parameters are serialised. The isRefresh flag
 * decides whether a response replaces or extends tlist, and which spinner refreshComplete stops.
 * setData makes the first request, and setEvent hooks up both pull listeners.
 */
package com.caltatix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.caltatix.R;
import com.caltatix.adapter.DepositsHistoryAdapter;
import com.caltatix.entity.TenderList;
import com.caltatix.entity.result.TenderListResult;
import com.caltatix.http.AbJsonParams;
import com.caltatix.http.HttpJSONResponse;
import com.caltatix.pullview.AbPullToRefreshView;
import com.caltatix.util.AbToastUtil;
import com.caltatix.views.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 投资记录
 */
public class DepositsHistoryActivity extends BaseActivity implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener{

	private TitleView title;
	private ListView lvDepostisHistory;
	/**
	 * The adapter is built around this same list, so changes here show after notifyDataSetChanged.
	 */
	private List<TenderList> tlist=new ArrayList<TenderList>();
	private DepositsHistoryAdapter hAdapter;
	private int totalPage=0;
    private AbPullToRefreshView rechargeRefresh;
	/**
	 * Starts true so that the first load from setData replaces the list and finishes the header
	 * spinner.
	 */
	private boolean isRefresh=true;

    private int pageSize=20;
    private int currentPage=1;
    public static String ID="id";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_deposits_history);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initTitle() {
		title = (TitleView) findViewById(R.id.title);
        title.setTitle(R.string.investment_record);
        title.setLeftImageButton(R.drawable.back);
        title.showLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void initView() {
		lvDepostisHistory = (ListView) findViewById(R.id.lv_depostis_history);
        rechargeRefresh = (AbPullToRefreshView) findViewById(R.id.recharge_refresh);
		hAdapter = new DepositsHistoryAdapter(this, R.layout.list_item_deposits_history, tlist);
		lvDepostisHistory.setAdapter(hAdapter);

	}

	@Override
	protected void setData() {
		getDatas();
	}

	private void getDatas() {
		AbJsonParams abJsonParams = new AbJsonParams(){
			@Override
			public String getJson() {
				Map<String, String> paramsMap = new HashMap<>();
				// Read inside getJson, so the page number in effect when the parameters are
				// serialised is the one sent.
				paramsMap.put("id", String.valueOf(getIntent().getIntExtra(ID,0)));
				paramsMap.put("page", String.valueOf(currentPage));
				paramsMap.put("epage", String.valueOf(pageSize));
				return JSON.toJSONString(paramsMap);
			}
		};
		http.postJson("https://www.lendingapp.example/index.php?app&todo=borrow_tenderlist", abJsonParams, new HttpJSONResponse() {
			@Override
			public void onSuccess(String message, JSONObject result) {
				refreshComplete();
				TenderListResult tenderListResult = JSON.parseObject(result.toString(), TenderListResult.class);
				// A null list in the response leaves tlist unchanged but still updates totalPage.
				totalPage = tenderListResult.total_page;
				if (tenderListResult.list != null) {
					// 加载更多时追加,下拉刷新时替换
					if (isRefresh) {
						tlist.clear();
					}
					tlist.addAll(tenderListResult.list);
					hAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailed(String message) {
				refreshComplete();
				AbToastUtil.showToast(DepositsHistoryActivity.this, message);
			}

			@Override
			public void onUnLogin() {

			}
		});

	}

	/**
	 * Stops only the spinner that matches the gesture recorded in isRefresh.
	 */
	private void refreshComplete() {
		if (isRefresh) {
			rechargeRefresh.onHeaderRefreshFinish();
		} else {
			rechargeRefresh.onFooterLoadFinish();
		}
	}

	@Override
	protected void setEvent() {
        rechargeRefresh.setOnHeaderRefreshListener(this);
        rechargeRefresh.setOnFooterLoadListener(this);
	}

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {


        // totalPage is 0 until a response arrives, so a pull-up before then only removes the
        // footer. Example: on page 2 of 3, page 3 is requested; at page 3 the footer is removed.
        if (currentPage < totalPage) {
            currentPage++;
            getDatas();
            isRefresh = false;
        } else {
            rechargeRefresh.clearFooter();
            rechargeRefresh.onFooterLoadFinish();

        }
    }

    //刷新操作
    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Resets paging and re-adds the footer that the last page removed, so pull-up works again.
        currentPage=1;
        isRefresh = true;
        rechargeRefresh.addFooter();
        getDatas();
    }
}
