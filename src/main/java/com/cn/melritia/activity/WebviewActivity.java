/*
 * Shows a web page with JavaScript enabled inside the app.
 */
package com.cn.melritia.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.cn.melritia.custom.YActivity;
import com.jj.mitao2.R;

/**
 * In-app web page: loads the "url" extra, follows links inside the page and shows the page title.
 */
public class WebviewActivity extends YActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, or they return null.
		setContentView(R.layout.activity_webview);
		initApp();
		bindBackButton();
		WebView webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		// Both clients are installed before loadUrl, so the first page already goes through them.
		webView.setWebViewClient(new WebLinkClient(this));
		webView.setWebChromeClient(new WebTitleChromeClient(this, (TextView) findViewById(R.id.title)));
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
