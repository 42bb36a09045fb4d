/*
 * Mirrors the page title into a TextView. Whenever the WebView reports a title, the default
 * handling runs first and then the title is written to the view that WebviewActivity passed in.
 */
package com.cn.melritia.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

class WebTitleChromeClient extends WebChromeClient {
    final WebviewActivity webviewActivity;
    final TextView titleView;

    WebTitleChromeClient(WebviewActivity webviewActivity, TextView titleView) {
        this.webviewActivity = webviewActivity;
        this.titleView = titleView;
    }

    @Override
    public void onReceivedTitle(WebView webView, String str) {
        super.onReceivedTitle(webView, str);
        this.titleView.setText(str);
    }
}
