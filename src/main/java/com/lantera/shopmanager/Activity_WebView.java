/*
 * Sets the title from the title extra and loads the url extra into the WebView.
 */
package com.lantera.shopmanager;

import android.os.Bundle;
import android.webkit.WebView;

/**
 * 网页：标题与地址由 intent 的 title、url 给出（如注册页的用户协议）
 */
public class Activity_WebView extends BaseActivity_Business {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		setToolBarTitle(getIntent().getStringExtra("title"));
		WebView webView = findView(R.id.webview);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
