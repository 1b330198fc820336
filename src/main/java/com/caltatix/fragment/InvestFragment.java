/*
 * Shows a paged, pull-to-refresh list of investment items fetched by POST and narrowed by three
 * pop-up filters (term, rate, item type), whose chosen keys live in time, apr and flag.
 * onCreateView builds the views, wires the shared pop-up list, then starts a header refresh;
 * onHeaderRefresh resets to page 1 and calls getDataList. onFooterLoad requests further pages
 * until currentPage reaches totalPage from the last response. Tapping a filter header opens
 * popView, fills it through getPopWinData according to typeIndex, and picking a row stores its
 * key, resets paging and reloads. Tapping a list row opens the detail activity with that item.
 */
package com.caltatix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.caltatix.R;
import com.caltatix.activity.InvestmentDetailActivity;
import com.caltatix.adapter.InvestmentListAdapter;
import com.caltatix.adapter.PopupListAdapter;
import com.caltatix.entity.InvestmentDataInfo;
import com.caltatix.entity.TypeArrays;
import com.caltatix.entity.result.InvestmentResult;
import com.caltatix.http.AbHttpClient;
import com.caltatix.http.AbJsonParams;
import com.caltatix.http.HttpJSONResponse;
import com.caltatix.main.BaseFragment;
import com.caltatix.pullview.AbPullToRefreshView;
import com.caltatix.util.AbDialogUtil;
import com.caltatix.util.AbLogUtil;
import com.caltatix.util.AbToastUtil;
import com.caltatix.views.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * ClassName: InvestFragment
 * Function: 投资tab页
 */
public class InvestFragment extends BaseFragment implements AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener, AdapterView.OnItemClickListener{

    /**
     * Root of the inflated layout; every findViewById in this class goes through it, so initTitle,
     * initView and getPopwinds only work after inflation.
     */
    private View view;

    private FragmentActivity mActivity ;

    private TitleView title;//标题栏

    private ImageView ivDeadlineDowm;//投资期限点击向下的图标
    private ImageView ivRateRange;//年利率点击向下的图标
    private ImageView ivMarkDown;//全部标种点击向下的图标
    private TextView tvDeadline;//投资期限文字
    private TextView tvRateRange;//年利率文字
    private TextView tvAllMark;//全部标种文字
    private RelativeLayout rlDeadlines;//投资期限布局
    private RelativeLayout rlApr;//年利率布局
    private RelativeLayout rlAll;//全部标种布局

    private RelativeLayout noData;//无数据显示
    private RelativeLayout networkDisabled;//网络不可用显示

    private AbPullToRefreshView rechargeRefresh;//下拉刷新控件
    private ListView lvInvestmentList;//列表数据显示
    private InvestmentListAdapter investAdapter;//列表数据适配器

    /**
     * One list serves all three filters; its rows are rebuilt by getPopWinData each time a filter
     * header opens it.
     */
    private ListView lvPopup ;
    private PopupListAdapter pListAdapter ;

    /**
     * Pop-up container shared by the filters. Its visibility decides whether a header tap opens or
     * closes it, and it stores the last chosen row of each filter as view tags under index_limit,
     * index_apr and index_type.
     */
    public View popView;

    private AbHttpClient http;

    private List<InvestmentDataInfo> investInfos = new ArrayList<>();
    /**
     * One-based page sent as "page"; reset to 1 on refresh and on a filter choice, raised only in
     * onFooterLoad.
     */
    private int currentPage = 1 ;
    private int pageSize = 20 ;

    /**
     * For all three filter fields an empty string means no filter, because the "全部" row of each
     * pop-up has an empty key.
     */
    private String flag = "";//全部标种请求参数
    private String time = "";//投资期限请求参数
    private String apr = "";//年利率请求参数

    /**
     * 1 is term, 2 is rate, 3 is type. onClick sets it before getPopWinData, and the pop-up item
     * click reads it to know which filter the chosen position belongs to.
     */
    private int typeIndex = 0;//当前弹出窗类型 默认是0
    /**
     * Rows currently in the pop-up; positions from the pop-up item click index into this list, so
     * it must match what pListAdapter shows.
     */
    private List<TypeArrays> typeArrays ;

    /**
     * Taken from the last successful response and compared in onFooterLoad; it stays 0 until the
     * first success, so an early footer load just clears the footer.
     */
    private int totalPage ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_invest, null);

        mActivity = getActivity() ;

        initTitle();

        initView();

        getPopwinds();//获取弹出窗数据

        // Starts the first load: setEvent registered this fragment as header listener, so the
        // page-1 request goes out with all filters empty.
        rechargeRefresh.headerRefreshing();//加载数据

		return view;
	}

    private void initTitle() {
        title = (TitleView)view.findViewById(R.id.title);

        title.setTitle(R.string.invest_title);
    }

    private void initView() {
        // Client used by every getDataList call; it is created before any view can trigger a
        // request.
        http = new AbHttpClient(getActivity(), header);//请求网络相关

        rechargeRefresh = (AbPullToRefreshView)view.findViewById(R.id.recharge_refresh);//下拉加载控件
        lvInvestmentList = (ListView) view.findViewById(R.id.lv_investment_list);//数据显示的listview
        noData = (RelativeLayout)view.findViewById(R.id.no_data);
        networkDisabled = (RelativeLayout)view.findViewById(R.id.network_disabled);

        investAdapter = new InvestmentListAdapter(mActivity);
        lvInvestmentList.setAdapter(investAdapter);
        lvInvestmentList.setOnItemClickListener(this);//列表项点击事件


        // Runs before the filter views below are found; it only uses rechargeRefresh, noData and
        // networkDisabled, which are already assigned.
        setEvent();

        ivDeadlineDowm = (ImageView)view.findViewById(R.id.iv_deadline_dowm);
        ivRateRange = (ImageView)view.findViewById(R.id.iv_rate_range);
        ivMarkDown = (ImageView)view.findViewById(R.id.iv_mark_down);
        tvDeadline = (TextView)view.findViewById(R.id.tv_deadline);
        tvRateRange = (TextView)view.findViewById(R.id.tv_rate_range);
        tvAllMark = (TextView)view.findViewById(R.id.tv_all_mark);

        rlDeadlines = (RelativeLayout)view.findViewById(R.id.rl_deadlines);//投资期限筛选
        // These filter headers, like noData and networkDisabled, are handled by this fragment's
        // onClick, which switches on the view id.
        rlDeadlines.setOnClickListener(this);
        rlApr = (RelativeLayout)view.findViewById(R.id.rl_apr);//年利率筛选
        rlApr.setOnClickListener(this);
        rlAll = (RelativeLayout)view.findViewById(R.id.rl_all);//全部标种筛选
        rlAll.setOnClickListener(this);
    }

    /**
     * 设置事件
     */
    private void setEvent() {
        rechargeRefresh.setOnHeaderRefreshListener(this);//刷新试图加载
        rechargeRefresh.setOnFooterLoadListener(this);
        noData.setOnClickListener(this);
        networkDisabled.setOnClickListener(this);
    }

    /**
     * 获取下拉框数据
     */
    private void getPopwinds() {
        popView = view.findViewById(R.id.pop_view);//弹出窗 扩展
        lvPopup = (ListView)view.findViewById(R.id.lv_popup);//弹出窗 列表
        pListAdapter = new PopupListAdapter(mActivity);
        lvPopup.setAdapter(pListAdapter);
        pListAdapter.notifyDataSetChanged();

        // Tapping the pop-up container itself closes it without changing any filter.
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                initBlack();

            }
        });
        lvPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //获取其他参数 进行列表数据加载
                investInfos.clear();
                currentPage =1;
                // The footer is restored because an earlier footer load at the last page may have
                // cleared it.
                rechargeRefresh.addFooter();
                investAdapter.clearData();//清除数据

                // Closes the pop-up and returns all three headers to black with down arrows before
                // the chosen label is set.
                initBlack();

                switch (typeIndex) {
                    case 1://期限筛选
                        // The row key becomes the request value; row 0 has an empty key, so the
                        // header falls back to its default label instead of showing "全部".
                        time = typeArrays.get(position).getKey();

                        if(typeArrays.get(position).getKey().equals("")){
                            tvDeadline.setText("期限");
                        }else {
                            tvDeadline.setText(typeArrays.get(position).getValue());
                        }
                        // Remembered so that reopening this filter highlights the same row.
                        popView.setTag(R.id.index_limit,position);
                        break;
                    case 2://年利率筛选
                        apr = typeArrays.get(position).getKey();

                        if(typeArrays.get(position).getKey().equals("")){
                            tvRateRange.setText("收益率");
                        }else {
                            tvRateRange.setText(typeArrays.get(position).getValue());
                        }
                        popView.setTag(R.id.index_apr,position);
                        break;
                    case 3://全部标种筛选
                        flag = typeArrays.get(position).getKey();

                        if(typeArrays.get(position).getKey().equals("")){
                            tvAllMark.setText("全部标种");
                        }else {
                            tvAllMark.setText(typeArrays.get(position).getValue());
                        }
                        popView.setTag(R.id.index_type,position);
                        break;
                }
                AbLogUtil.i("投资列表筛选 ", "time == "+time+"  , flag == "+flag+"  , apr == "+apr);

                // Reads the fields, so the two filters not touched here keep their earlier
                // choices.
                getDataList(pageSize , currentPage , flag, time ,apr);
            }
        });


    }

    /**
     * 弹出窗关闭动作
     */
    public void initBlack() {
        // Does nothing when the pop-up is hidden, so onPause and the pop-up handlers can call it
        // unconditionally.
        if (popView.isShown()) {//判断popview 是否正在显示
            popView.setVisibility(View.GONE);//不可显示
            ivDeadlineDowm.setImageResource(R.drawable.down_arrow);
            tvDeadline.setTextColor(getResources().getColor(R.color.black));
            ivRateRange.setImageResource(R.drawable.down_arrow);
            tvRateRange.setTextColor(getResources().getColor(R.color.black));
            ivMarkDown.setImageResource(R.drawable.down_arrow);
            tvAllMark.setTextColor(getResources().getColor(R.color.black));
        }
    }

    /***
     * 获取列表页数据
     * @param limit 每页条数
     * @param page 当前页码
     * @param flag 标种类型
     * @param time 期限
     * @param apr 年利率
     */
    public void getDataList(int limit,final int page,String flag,String time,String apr){
        AbDialogUtil.showProgressDialog(mActivity, 0, "正在加载中...");

        // Every value is a string; the map is turned into a JSON body by fastjson only when the
        // client calls getJson.
        final Map<String,String> paramsMap = new HashMap();

        paramsMap.put("limit", String.valueOf(limit));
        paramsMap.put("page", String.valueOf(page));
        // The type filter goes out under the key "flagg".
        paramsMap.put("flagg",flag);//标种类型
        paramsMap.put("time",time);//期限
        paramsMap.put("apr",apr);//年利率
        AbJsonParams abJsonParams = new AbJsonParams(){
            @Override
            public String getJson() {
                return JSON.toJSONString(paramsMap);
            }
        };

        http.postJson("https://www.lending-platform.example/index.php?app&todo=borrowlist",abJsonParams,new HttpJSONResponse(){
            @Override
            public void onSuccess(String message, JSONObject result) {
                Log.i("--我的投资---",result.toString());

                AbDialogUtil.removeDialog(mActivity);
                // Hides the list, noData and networkDisabled first, so exactly one of list or
                // noData is shown by the branch below.
                initDisplay();
                setRefreshFinish();

                InvestmentResult investmentResult = JSON.parseObject(result.toString(), InvestmentResult.class);
                // Stored for onFooterLoad, which stops paging once currentPage reaches this value.
                totalPage = investmentResult.total_page ;

                // A null list, or page 1 with no rows, shows noData. Rows are added to those
                // already in the adapter, which is how footer pages accumulate.
                if(investmentResult.list != null && (page > 1 || !investmentResult.list.isEmpty())){
                    rechargeRefresh.setVisibility(View.VISIBLE);
                    investAdapter.addData(investmentResult.list);
                }else {
                    noData.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFailed(String message) {
                AbDialogUtil.removeDialog(mActivity);
                setRefreshFinish();
                initDisplay();
                // A failed request hides the list and shows noData, whose tap in onClick reruns
                // the header refresh.
                noData.setVisibility(View.VISIBLE);
                AbToastUtil.showToast(mActivity, message);
            }

            @Override
            public void onUnLogin() {

            }
        });

    }

    @Override
    public void onClick(View v) {
        // Each filter header toggles the shared pop-up: if any filter is open it closes, otherwise
        // it opens with this filter's rows and the saved or first row highlighted.
        switch (v.getId()) {
            case R.id.rl_deadlines:
                if(popView.isShown()){
                    initBlack();
                }else {
                    ivDeadlineDowm.setImageResource(R.drawable.pull_up);
                    tvDeadline.setTextColor(getResources().getColor(R.color.common_red));
                    typeIndex = 1 ;
                    getPopWinData(typeIndex);
                    popView.setVisibility(View.VISIBLE);
                    if(popView.getTag(R.id.index_limit) != null){
                        // The tag holds the Integer boxed by setTag with the int position, so the
                        // cast unboxes it back to that position.
                        pListAdapter.changeSelected((int)popView.getTag(R.id.index_limit));
                    }else {
                        pListAdapter.changeSelected(0);
                    }

                }
                break;
            case R.id.rl_apr:
                if(popView.isShown()){
                    initBlack();
                }else {
                    ivRateRange.setImageResource(R.drawable.pull_up);
                    tvRateRange.setTextColor(getResources().getColor(R.color.common_red));
                    typeIndex = 2 ;
                    getPopWinData(typeIndex);
                    popView.setVisibility(View.VISIBLE);
                    if(popView.getTag(R.id.index_apr) != null){
                        pListAdapter.changeSelected((int)popView.getTag(R.id.index_apr));
                    }else {
                        pListAdapter.changeSelected(0);
                    }
                }
                break;
            case R.id.rl_all:
                if(popView.isShown()){
                    initBlack();
                }else {
                    ivMarkDown.setImageResource(R.drawable.pull_up);
                    tvAllMark.setTextColor(getResources().getColor(R.color.common_red));
                    typeIndex = 3 ;
                    getPopWinData(typeIndex);
                    popView.setVisibility(View.VISIBLE);
                    if(popView.getTag(R.id.index_type) != null){
                        pListAdapter.changeSelected((int)popView.getTag(R.id.index_type));
                    }else {
                        pListAdapter.changeSelected(0);
                    }
                }
                break;
            // Both retry views bring the list back and rerun the header refresh, which reloads
            // page 1 with the current filters.
            case R.id.network_disabled:
                initDisplay();
                rechargeRefresh.setVisibility(View.VISIBLE);
                rechargeRefresh.headerRefreshing();
                break;
            case R.id.no_data:
                initDisplay();
                rechargeRefresh.setVisibility(View.VISIBLE);
                rechargeRefresh.headerRefreshing();
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the pop-up rows for a filter type; each type gets four rows whose first has an
     * empty key. For example, wintype 2 yields keys "", "1", "2", "3" with rate labels, and any
     * other value leaves the list empty.
     */
    private void getPopWinData(int wintype) {

        // The same list object is cleared and reused across openings rather than replaced.
        if(typeArrays == null){
            typeArrays = new ArrayList<>();
        }else {
            typeArrays.clear();
        }
        switch (wintype){
            case 1://期限数据
                TypeArrays type10 = new TypeArrays("","全部");
                TypeArrays type11 = new TypeArrays("1","一个月");
                TypeArrays type12 = new TypeArrays("2","一至三个月");
                TypeArrays type13 = new TypeArrays("3","三个月以上");
                typeArrays.add(type10);
                typeArrays.add(type11);
                typeArrays.add(type12);
                typeArrays.add(type13);
                break;
            case 2://年利率数据
                TypeArrays type20 = new TypeArrays("","全部");
                TypeArrays type21 = new TypeArrays("1","10%以下");
                TypeArrays type22 = new TypeArrays("2","10%-15%");
                TypeArrays type23 = new TypeArrays("3","15%以上");
                typeArrays.add(type20);
                typeArrays.add(type21);
                typeArrays.add(type22);
                typeArrays.add(type23);
                break;
            case 3://全部标种数据
                TypeArrays type30 = new TypeArrays("","全部");
                TypeArrays type31 = new TypeArrays("di","抵押标");
                TypeArrays type32 = new TypeArrays("qi","企业标");
                TypeArrays type33 = new TypeArrays("m","秒还标");
                typeArrays.add(type30);
                typeArrays.add(type31);
                typeArrays.add(type32);
                typeArrays.add(type33);
                break;
        }

        // Hands the rebuilt rows to the pop-up adapter; positions chosen later index into this
        // same list.
        pListAdapter.addData(typeArrays);
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // For example, with totalPage 3 a footer load at currentPage 2 requests page 3, while at
        // page 3 it clears the footer and ends the loading indicator.
        if(currentPage < totalPage){
            currentPage++ ;
            getDataList(pageSize , currentPage , flag, time ,apr);
        }else {
            rechargeRefresh.clearFooter();
            setRefreshFinish();
        }
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Footer is restored and rows cleared so page 1 replaces what was shown; the filters are
        // kept.
        rechargeRefresh.addFooter();
        investAdapter.clearData();
        investInfos.clear();
        currentPage = 1 ;
        getDataList(pageSize , currentPage , flag, time ,apr);
    }

    /**
     * 进行界面展示 隐藏哪些元素
     */
    private void initDisplay() {
        // Hides all three state views; each caller then shows the one it needs.
        noData.setVisibility(View.GONE);
        networkDisabled.setVisibility(View.GONE);
        rechargeRefresh.setVisibility(View.GONE);
    }
    /**
     * Ends both indicators whichever one started the request.
     */
    private void setRefreshFinish() {
        rechargeRefresh.onHeaderRefreshFinish();
        rechargeRefresh.onFooterLoadFinish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //列表项点击事件 跳转到新页面
        Intent intent = new Intent(mActivity, InvestmentDetailActivity.class);
        // Sends the adapter's item at the tapped position, which must be an InvestmentDataInfo for
        // this cast to succeed.
        intent.putExtra(InvestmentDetailActivity.ITEM_DETAIL,(InvestmentDataInfo)investAdapter.getItem(position));

        startActivity(intent);
    }

    @Override
    public void onPause() {
        // Closes any open filter pop-up when the fragment leaves the foreground.
        initBlack();
        super.onPause();
    }
}
