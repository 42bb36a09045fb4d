/*
 * Keeps every link the retrieval page follows inside the same WebView, logging each URL under the
 * cdbug tag before loading it there.
 */
package com.cn.melritia.fragment;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class RetrieveWebViewClient extends WebViewClient {

    final RetrievePasswordFragment2email fragment;

    RetrieveWebViewClient(RetrievePasswordFragment2email retrievepasswordfragment2email) {
        this.fragment = retrievepasswordfragment2email;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String url) {
        Log.d("cdbug", url);
        webview.loadUrl(url);
        return false;
    }
}
