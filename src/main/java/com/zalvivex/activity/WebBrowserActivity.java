/*
 * Shows web content in one of two modes. If an HTML string arrives under FoContents.PARAM, it is
 * rendered under the JD recharge title. Otherwise a page is loaded from the "url" extra, titled
 * from the "title" extra.
 */
package com.zalvivex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalvivex.app.R;
import com.zalvivex.utils.FoContents;

/**
 * 网页浏览：协议、帮助、轮播图、资讯，以及京东充值表单
 */
public class WebBrowserActivity extends BaseActivity {
	private WebView wv_web;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_browser);
		init();
	}

	private void init() {
		wv_web = (WebView) findViewById(R.id.wv_web);
		WebSettings settings = wv_web.getSettings();
		// 充值表单靠onload脚本自动提交
		settings.setJavaScriptEnabled(true);
		// 链接在本页内打开
		wv_web.setWebViewClient(new WebViewClient());

		setTitleLeftBtn();
		Intent intent = getIntent();
		String params = intent.getStringExtra(FoContents.PARAM);
		// PARAM wins over "url" when both are present.
		if (params != null) {
			// 京东充值：加载表单，返回后充值页随之关闭
			setTitleName(R.string.recharge_jd);
			// A null base URL renders the HTML string with no origin for relative links.
			wv_web.loadDataWithBaseURL(null, params, "text/html", "utf-8", null);
			// Set before any page loads, so the caller gets result 1 whenever this screen closes
			// in HTML mode.
			setResult(1);
		} else {
			setTitleName(intent.getStringExtra("title"));
			String url = intent.getStringExtra("url");
			// With no URL the WebView stays blank and only the title shows.
			if (url != null) {
				wv_web.loadUrl(url);
			}
		}
	}
}
