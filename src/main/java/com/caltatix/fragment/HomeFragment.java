/*
 * Builds the home tab: a title with a message button, a banner pager with dot indicators, a
 * scrolling notice list in a list header, and a list of investment projects. onCreateView first
 * sets up the views and the HTTP client, then starts two requests. setData loads projects, banners
 * and the announcement and is run again on pull-down. sendHttp loads the notices once and starts a
 * Timer that scrolls them. Banner auto-scrolling is driven by an ImageHandler that holds this
 * fragment through a weak reference. myHandler's message 3 lights the first dot and starts that
 * scrolling, and MyPageChange maps each pager position back to a dot.
 */
package com.caltatix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.caltatix.Handler.ImageHandler;
import com.caltatix.R;
import com.caltatix.activity.HomeNoticeDetailsActivity;
import com.caltatix.activity.LoginActivity;
import com.caltatix.activity.MessageCenterActivity;
import com.caltatix.adapter.HomeMarkAdapter;
import com.caltatix.adapter.TimeTaskScroll;
import com.caltatix.adapter.homePagerAdapter;
import com.caltatix.entity.HomeBanner;
import com.caltatix.entity.HomeNotice;
import com.caltatix.entity.InvestmentDataInfo;
import com.caltatix.entity.result.HomeResult;
import com.caltatix.entity.resultinfo.HomeIndexList;
import com.caltatix.entity.resultinfo.NoticeInfos;
import com.caltatix.http.AbHttpClient;
import com.caltatix.http.AbJsonParams;
import com.caltatix.http.HttpJSONResponse;
import com.caltatix.main.BaseFragment;
import com.caltatix.main.SZApplication;
import com.caltatix.pullview.AbPullToRefreshView;
import com.caltatix.util.AbJsonUtil;
import com.caltatix.util.DensityUtil;
import com.caltatix.views.TitleView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements
		AbPullToRefreshView.OnHeaderRefreshListener,
		AbPullToRefreshView.OnFooterLoadListener {
	private View view;
	private ListView lvHomeMarks;
	private AbPullToRefreshView rechargeRefresh;
	private LinearLayout llHomeDotLinear;
	public ViewPager homeViewPager;
	private LayoutInflater mInflater;
	private FragmentActivity mActivity;
	private View mParent;

	private List<ImageView> pagerImgList;// ImageView集合
	private List<HomeBanner> bannerList;
	private homePagerAdapter homePagerAdapter;
	private List<View> dotList;
	private ListView lvHomeNoticeContent;
	/**
	 * Receives the banner scroll messages sent from myHandler and MyPageChange. It holds the
	 * fragment only weakly, so a pending message does not keep the fragment alive.
	 */
	public ImageHandler handler = new ImageHandler(
			new WeakReference<HomeFragment>(this));
	private TitleView title;
	// 项目列表适配
	private HomeMarkAdapter hmAdapter;
	/**
	 * Backing list for the project rows. It is passed to HomeMarkAdapter when the adapter is built
	 * and refilled in place by setData.
	 */
	private List<InvestmentDataInfo> markList = new ArrayList<InvestmentDataInfo>();
	private DisplayImageOptions options;
	private AbHttpClient http;
	/**
	 * Index into dotList of the dot currently lit. It must stay below dotList.size(), so it is
	 * reset to 0 whenever the banners are rebuilt.
	 */
	private int oldPosition = 0;
	/**
	 * Number of banners from the latest load. initPagerData sets it equal to the size of
	 * bannerList.
	 */
	private int bannerCount = 0;
	private String types = "1";
	private List<NoticeInfos> notice = new ArrayList<NoticeInfos>();
	/** Scrolls the notices; cancelled in onDestroyView so its thread does not outlive the view. */
	private Timer noticeTimer;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_home, container, false);
		mActivity = getActivity();
		mInflater = LayoutInflater.from(mActivity);
		// The order of these calls matters. initTitle and initView need view and mActivity, and
		// initView creates http, which setData and sendHttp use.
		this.initTitle();
		this.initView();
		this.setData();

		sendHttp();

		return view;
	}

	/**
	 * 初始化Title
	 */
	private void initTitle() {
		title = (TitleView) view.findViewById(R.id.title);
		title.setTitle(R.string.tab_home);
		title.setRightImageButton(R.drawable.icon_message);
		// The message icon is 32 by 22 dp, converted to pixels for the current screen density.
		title.setRightImageButtonWidthHeight(
				DensityUtil.dip2px(mActivity, 32f),
				DensityUtil.dip2px(mActivity, 22f));
		title.showRightButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A signed-in user opens the message center. Anyone else is sent to the login
				// screen.
				if (SZApplication.mApp.hasLogin()) {
					Intent intent = new Intent(mActivity,
							MessageCenterActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(mActivity, LoginActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}

	/**
	 * 初始化基本数据
	 */
	private void initView() {
		// The notice list sits in this separately inflated header, which is added to the project
		// ListView so it scrolls with the rows.
		mParent = mInflater.inflate(R.layout.fragment_home_heard, null);
		// Every request in this fragment goes through this client, which is built with the header
		// inherited from BaseFragment.
		http = new AbHttpClient(getActivity(), header);
		lvHomeNoticeContent = (ListView) mParent
				.findViewById(R.id.home_notice_content);
		lvHomeMarks = (ListView) view.findViewById(R.id.lv_home_marks);
		lvHomeMarks.addHeaderView(mParent);
		hmAdapter = new HomeMarkAdapter(mActivity, R.layout.list_item_home_mark,
				markList);
		rechargeRefresh = (AbPullToRefreshView) view
				.findViewById(R.id.recharge_refresh);
		rechargeRefresh.setOnHeaderRefreshListener(this);
		// Only pull-down is used here, so onFooterLoad has nothing to do.
		rechargeRefresh.setLoadMoreEnable(false);

		lvHomeMarks.setAdapter(hmAdapter);

		// 将点的布局拿到
		llHomeDotLinear = (LinearLayout) view
				.findViewById(R.id.home_dot_linear);
		homeViewPager = (ViewPager) view.findViewById(R.id.home_viewPager);
		homePagerAdapter = new homePagerAdapter(mActivity);
		homeViewPager.setCurrentItem(1000);
		homeViewPager.setOnPageChangeListener(new MyPageChange());
		homeViewPager.setAdapter(homePagerAdapter);

		dotList = new ArrayList<View>();
		pagerImgList = new ArrayList<ImageView>();
		bannerList = new ArrayList<HomeBanner>();
		// The default banner stands in while loading, for an empty URI and on failure. Images are
		// cached in memory and on disk and fade in over 5 ms.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_banner)
				// 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.default_banner)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.default_banner)
				// 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)
				// 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true)
				// 设置下载的图片是否缓存在SD卡中
				.displayer(new FadeInBitmapDisplayer(5)).build();

	}

	/**
	 * Posts to getIndex with no parameters. On success it refills the projects, and also the
	 * banners and the announcement when the reply contains them.
	 */
	private void setData() {
		// 请求网络
		http.post("https://www.lending-app.example/index.php?app&todo=getIndex", null, new HttpJSONResponse() {

			@Override
			public void onUnLogin() {
			}

			@Override
			public void onSuccess(String message, JSONObject result) {
				// The spinner is stopped first in both outcomes, so a pull-down never hangs.
				rechargeRefresh.onHeaderRefreshFinish();
				// 初始化中间list列表
				if (markList != null)
					markList.clear();
				// result is the JSON object passed in by HttpJSONResponse. fastjson maps its
				// indexList key onto HomeResult's public field, and without that key nothing below
				// runs.
				HomeResult homeResult = JSON.parseObject(result.toString(),
						HomeResult.class);
				if (homeResult.indexList != null) {
					HomeIndexList homeIndexList = homeResult.indexList;
					// 投资项目
					List<InvestmentDataInfo> infoList = homeIndexList.borrow;
					if (infoList != null) {
						markList.addAll(infoList);
						// markList was refilled in place, so notifying the adapter is enough to
						// show the new rows.
						hmAdapter.notifyDataSetChanged();
					}

					// 轮播图
					if (homeIndexList.banner != null) {
						// These are reset together: bannerList, pagerImgList, dotList and bannerCount must
						// stay the same size.
						bannerList.clear();
						pagerImgList.clear();
						bannerCount = 0;
						dotList.clear();
						// the lit dot starts again at the first one, so a shorter list is not read past its end
						oldPosition = 0;
						// 数据
						bannerList.addAll(homeIndexList.banner);
						// Rebuilds the images and dots from the fresh bannerList. This works
						// because the other lists were emptied just above.
						initPagerData();
					}
					// 公告
					if (homeIndexList.gonggao != null) {
						// Only rebinds the notice row's click, so a later load replaces the
						// announcement that it opens.
						setHomeNotice(homeIndexList.gonggao);
					}
					
				}

			}

			@Override
			public void onFailed(String message) {
				// On failure the content already on screen is kept unchanged.
				rechargeRefresh.onHeaderRefreshFinish();

			}
		});
	}

	/*
	 * 初始轮播图
	 */
	private void initPagerData() {
		// Removes the dots from an earlier load, so the container matches the new dotList.
		llHomeDotLinear.removeAllViews();
		int len = bannerList.size();
		bannerCount = len;
		// With no banners, nothing is built and message 3 is never sent. So dotList.get is never
		// called on an empty list.
		if (len != 0) {
			for (int i = 0; i < len; i++) {
				final HomeBanner homeBanner = bannerList.get(i);
				final ImageView pagerImg = new ImageView(mActivity);
				pagerImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// Loads the image asynchronously into the view, using the placeholder and cache
				// options built in initView.
				ImageLoader.getInstance().displayImage(
						homeBanner.getBanner_pic(), pagerImg, options);
				// 装入图片ImageView的集合中（用于布置图片）
				pagerImgList.add(pagerImg);

				// 添加小点

				View view = new View(mActivity);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						llHomeDotLinear.getLayoutParams());
				params.height = DensityUtil.dip2px(mActivity, 7.5f);
				params.width = DensityUtil.dip2px(mActivity, 7.5f);
				params.leftMargin = DensityUtil.dip2px(mActivity, 5);
				view.setLayoutParams(params);
				// home_icon9 is the unlit dot and home_icon8 the lit one, as the handlers further
				// down show.
				view.setBackgroundResource(R.drawable.home_icon9);
				llHomeDotLinear.addView(view);
				dotList.add(view);
			}

			// 将ImageView集合放到适配器中
			homePagerAdapter.AddImg(pagerImgList);
			for (int i = 0; i < pagerImgList.size(); i++)
				setImgOnclick(pagerImgList.get(i), i);
			// Sent only once the images, dots and adapter are all in place. Message 3 lights dot 0
			// and starts the auto-scroll.
			myHandler.sendEmptyMessage(3);

		}
	}

	private void setHomeNotice(final HomeNotice homeNotice) {
		mParent.findViewById(R.id.notice_linear).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, HomeNoticeDetailsActivity.class);
				// putExtra compiles for HomeNotice only as a Serializable or Parcelable, and the
				// details screen reads it under the ITEM key.
				intent.putExtra(HomeNoticeDetailsActivity.ITEM, homeNotice);
				startActivity(intent);
			}
		});
	}

	/*
	 * 设置图片单击事件
	 */
	private void setImgOnclick(ImageView imageView, final int position) {
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
	}

	@Override
	public void onDestroyView() {
		// noticeTimer stays null if the notice request failed or has not answered yet.
		if (noticeTimer != null) {
			noticeTimer.cancel();
		}
		super.onDestroyView();
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Pull-down reloads only the index data. The notices and their timer are not fetched
		// again.
		setData();
	}

	private void sendHttp() {
		Map<String, String> paramsMap = new HashMap<String, String>();
		// Asks for page 1 with a limit of 2000, so one request covers the notices.
		paramsMap.put("limit", "2000");
		paramsMap.put("page", "1");
		// 数据处理
		AbJsonParams abJsonParams = new AbJsonParams() {
			@Override
			public String getJson() {
				return JSON.toJSONString(paramsMap);
			}
		};
		http.postJson("https://www.lending-app.example/index.php?app&todo=gonggao",
				abJsonParams, new HttpJSONResponse() {

					@Override
					public void onUnLogin() {
					}

					@Override
					public void onSuccess(String message, JSONObject result) {
						Log.e("-----", "notices---" + result.toString());
						JSONArray arry;
						try {
							// A reply without ggInfo throws here, and the catch below leaves the
							// timer unstarted.
							arry = result.getJSONArray("ggInfo");
							for (int i = 0; i < arry.length(); i++) {
								NoticeInfos notes = AbJsonUtil.fromJson(arry
										.get(i).toString(), NoticeInfos.class);
								notice.add(notes);
							}

							// TimeTaskScroll runs on the Timer's own thread, first after 20 ms and
							// then every 20 ms, over the shared notice list.
							noticeTimer = new Timer();
							noticeTimer.schedule(new TimeTaskScroll(mActivity,
									lvHomeNoticeContent, notice), 20, 20);
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}

					@Override
					public void onFailed(String message) {

					}

				});
	}

	/**
	 * Built with no Looper argument, so it binds to the thread that constructs the fragment.
	 * Messages 1 and 2 both reload the index data, and 3 starts the banners.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				setData();
				break;
			case 2:
				setData();
				break;
			case 3:
				// oldPosition was reset to 0 before the rebuild, so this lights the first dot.
				dotList.get(oldPosition).setBackgroundResource(
						R.drawable.home_icon8);
				// A delay of 0 makes the first banner update run as soon as the handler gets to
				// it.
				handler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE, 0L);
				break;
			default:
				break;
			}
		};
	};

	class MyPageChange implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
			switch (state) {
			// When a swipe ends, auto-scroll is scheduled again after ImageHandler.MSG_DELAY.
			// While the user drags, the handler is told to keep silent, and the settling state
			// changes nothing.
			case ViewPager.SCROLL_STATE_IDLE:
				handler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE, ImageHandler.MSG_DELAY);
				break;
			case ViewPager.SCROLL_STATE_DRAGGING:
				handler.sendEmptyMessage(ImageHandler.MSG_KEEP_SILENT);
				break;
			case ViewPager.SCROLL_STATE_SETTLING:
				break;
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Passes the raw pager position to ImageHandler as arg1 before it is reduced to a dot
			// index.
			handler.sendMessage(Message.obtain(handler,
					ImageHandler.MSG_PAGE_CHANGED, position, 0));
			// The guard skips the dot update until banners exist, which avoids a modulo by zero.
			if (pagerImgList.size() > 0) {
				// Example: raw position 1003 with 3 banners gives 1003 % 3 = 1, which is the
				// second dot.
				position = position % pagerImgList.size();
				if (bannerCount == 1) {
					position = position % 1;
				} else if (bannerCount == 2) {
					position = position % 2;
				}
				// Unlights the previous dot, lights the new one and remembers it, so exactly one
				// dot stays lit.
				dotList.get(oldPosition).setBackgroundResource(
						R.drawable.home_icon9);
				dotList.get(position).setBackgroundResource(R.drawable.home_icon8);
				oldPosition = position;
			}
		}
	}

}
