/*
 * Displays one notice passed as a NoticeInfo parcelable under the ITEM key. setData puts the title
 * and publish time into text views. It loads the content as UTF-8 HTML into a WebView with
 * JavaScript, file access and zoom all turned off.
 */
package com.caltatix.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.caltatix.R;
import com.caltatix.entity.NoticeInfo;
import com.caltatix.views.TitleView;

/**
 * 公告详情
 *
 */
public class NoticeDetailsActivity extends BaseActivity {

	private TitleView title;
	private TextView mTitle,mTime;
	private WebView webContent;
	/**
	 * Key that whoever starts this activity must use for the NoticeInfo extra, since setData reads
	 * it with getParcelableExtra(ITEM).
	 */
	public static String ITEM = "item";  //通过intent传递条目
	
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
		NoticeInfo info = getIntent().getParcelableExtra(ITEM);
		mTitle.setText(info.getName());
		String webdata = info.getContent();
		// Settings are applied before the load call below, so they govern how the content renders.
		WebSettings ws = webContent.getSettings();
		// 设置是否支持Javascript
		ws.setJavaScriptEnabled(false);
		// 设置是否支持本地文件访问
		ws.setAllowFileAccess(false);
		// 设置是否显示缩放按钮
		ws.setBuiltInZoomControls(false);
		// 设置是否支持缩放
		ws.setSupportZoom(false);
		// 设置WebView显示内容格式
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// 设置网页编码方式utf-8
		ws.setDefaultTextEncodingName("utf-8");
		ws.setAppCacheEnabled(true);
		ws.setCacheMode(WebSettings.LOAD_DEFAULT);// 设置缓存模式
		// With a null base URL the page is loaded as about:blank, so relative links in the content
		// resolve against no site.
		webContent.loadDataWithBaseURL(null, webdata, "text/html", "utf-8", null);
		mTime.setText(info.getPublish());
	}

	@Override
	protected void setEvent() {
		
	}
			
}
