/*
 * Switches the email retrieval screen to its web view by hiding both step layouts. GONE makes them
 * give up their space, and the fragment then sets up the passed WebView.
 */
package com.cn.melritia.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

class RetrieveWebClickListener implements View.OnClickListener {
    final RetrievePasswordFragment2email fragment;

    final LinearLayout step2Layout;
    final LinearLayout step3Layout;
    final WebView webView;

    RetrieveWebClickListener(RetrievePasswordFragment2email retrievepasswordfragment2email, LinearLayout linearlayout, LinearLayout linearlayout2, WebView webview) {
        this.fragment = retrievepasswordfragment2email;
        this.step2Layout = linearlayout;
        this.step3Layout = linearlayout2;
        this.webView = webview;
    }

    @Override
    public void onClick(View view) {
        this.step2Layout.setVisibility(View.GONE);
        this.step3Layout.setVisibility(View.GONE);
        // Runs after both layouts are hidden, so the web view is set up with no step layout left
        // on screen.
        this.fragment.setupWebView(this.webView);
    }
}
