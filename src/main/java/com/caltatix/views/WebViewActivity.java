/*
 * Screen showing one web page. The title bar shows the "title" extra and a back image that
 * finishes the activity. The web view runs JavaScript and loads the "url" extra, and the
 * horizontal bar follows load progress, hiding itself at 100. When there is no url, nothing is
 * loaded.
 */
package com.caltatix.views;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.caltatix.R;

/**
 * 网页界面: 标题取 extra "title", 加载 extra "url" 指向的网页.
 */
public class WebViewActivity extends Activity {

    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        TitleView title = (TitleView) findViewById(R.id.title);
        title.setTitle(getIntent().getStringExtra("title"));
        title.setLeftImageButton(R.drawable.back);
        title.showLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        progressBar = (ProgressBar) findViewById(R.id.progress_bar_horizontal);
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this page instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Progress is reported many times per load, so the bar reappears whenever a new
                // page starts below 100.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
