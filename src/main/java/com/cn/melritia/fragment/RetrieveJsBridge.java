/*
 * Exposes retrieveResult to the retrieval page's JavaScript. A true result shows a success toast
 * and finishes the host activity. A false result shows a failure toast and reports empty values to
 * the fragment's callback.
 */
package com.cn.melritia.fragment;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.jj.mitao2.R;

public class RetrieveJsBridge {

    final RetrievePasswordFragment2email fragment;

    Context context;

    RetrieveJsBridge(RetrievePasswordFragment2email retrievepasswordfragment2email, Context context) {
        this.fragment = retrievepasswordfragment2email;
        this.context = context;
    }

    // called from the retrieve page's JavaScript with the reset result
    @JavascriptInterface
    public void retrieveResult(boolean z) {
        Log.d("cdebug", "iss" + z);
        // A false result with no callback set only writes the log line.
        if (z) {
            this.fragment.showToast(R.string.retrieveP_Success);
            this.fragment.getActivity().finish();

        } else if (this.fragment.callback != null) {
            this.fragment.showToast(R.string.retrieveP_Fail);
            this.fragment.callback.onResult("", "");
        }
    }
}
