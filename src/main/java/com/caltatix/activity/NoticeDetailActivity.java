/*
 * Displays one notice whose title, HTML body and publish time arrive as the string extras "names",
 * "contents" and "publishs". setData reads them and configures the WebView with JavaScript and
 * file access off and zoom controls on. It then loads the body as UTF-8 HTML with no base URL and
 * shows the publish text below it.
 */
package com.caltatix.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.caltatix.R;
import com.caltatix.views.TitleView;

public class NoticeDetailActivity extends BaseActivity {

	private TitleView title;
	private TextView mTitle;
	private WebView webContent;
	private TextView mTime;
	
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
		String names = getIntent().getStringExtra("names");
		String contents = getIntent().getStringExtra("contents");
		String publishs = getIntent().getStringExtra("publishs");
		mTitle.setText(names);
		String webdata = contents;
		// All settings are applied before the load call, so they govern how this content renders.
		WebSettings ws = webContent.getSettings();
		// 设置是否支持Javascript
		ws.setJavaScriptEnabled(false);
		// 设置是否支持本地文件访问
		ws.setAllowFileAccess(false);
		// 设置是显示缩放按钮
		ws.setBuiltInZoomControls(true);
		// 设置是否支持缩放
		ws.setSupportZoom(true);
		// 设置WebView显示内容格式
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// This later call replaces NARROW_COLUMNS, so SINGLE_COLUMN is the layout that takes
		// effect.
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// 设置网页编码方式utf-8
		ws.setDefaultTextEncodingName("utf-8");
		ws.setAppCacheEnabled(true);
		ws.setCacheMode(WebSettings.LOAD_DEFAULT);// 设置缓存模式

		// Both branches make the same call, so content with or without "www" is loaded identically
		// as inline HTML.
		if (webdata.contains("www")) {
			webContent.loadDataWithBaseURL(null, webdata, "text/html", "utf-8",
					null);
		} else {
			webContent.loadDataWithBaseURL(null, webdata, "text/html", "utf-8",
					null);
		}
		// The publish value is shown exactly as it arrived in the intent, with no date formatting.
		mTime.setText(publishs);
	}

	@Override
	protected void setEvent() {
		
	}
			
}
