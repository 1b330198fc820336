/*
 * Shows one home-page notice passed in through the intent under the ITEM key: its name and publish
 * time go into text views, and its content, an HTML string, is rendered in a WebView. setData
 * configures the WebView before loading, with JavaScript and zoom off and a single-column layout.
 */
package com.caltatix.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.caltatix.R;
import com.caltatix.entity.HomeNotice;
import com.caltatix.views.TitleView;

/**
 * 
 * 类名  	：com.caltatix.activity.HomeNoticeDetailsActivity
 * 功能  	: 首页--公告详情
 */

public class HomeNoticeDetailsActivity extends BaseActivity {

	private TextView mTitle;
	private TitleView title;
	private WebView webContent;
	private TextView mTime;
	/**
	 * Intent extra key under which callers put the Parcelable HomeNotice.
	 */
	public static String ITEM = "item";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_notice_details);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void initTitle() {
		title = (TitleView) findViewById(R.id.title);
		title.setTitle(R.string.notice_details);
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
		mTitle = (TextView) findViewById(R.id.tv_title);
		webContent = (WebView) findViewById(R.id.tv_content);
		mTime = (TextView) findViewById(R.id.tv_time);
	}

	@Override
	protected void setData() {
		HomeNotice info = getIntent().getParcelableExtra(ITEM);
		mTitle.setText(info.getName());
		String webdata = info.getContent();

		// Settings are applied before loadDataWithBaseURL, so the first render already uses them.
		WebSettings ws = webContent.getSettings();

		ws.setJavaScriptEnabled(false);// 禁用javascript脚本

		ws.setAllowFileAccess(true); // 允许访问文件

		ws.setBuiltInZoomControls(false); // 不显示缩放按钮

		ws.setSupportZoom(false); // 不支持缩放

		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		ws.setDefaultTextEncodingName("utf-8");

		ws.setAppCacheEnabled(true);

		ws.setCacheMode(WebSettings.LOAD_DEFAULT);
		// The HTML is loaded straight from the string, with a null base URL and UTF-8 encoding.
		webContent.loadDataWithBaseURL(null, webdata, "text/html", "utf-8",
				null);

		mTime.setText(info.getPublish());
	}

	@Override
	protected void setEvent() {
	}

}
