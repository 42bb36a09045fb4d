/*
 * Handles a failed Volley request for a YFragmentV4. It hides progress, ends any refresh, and
 * resolves a message for the error type through the fragment. It shows the message as a toast only
 * when enabled, then reports the failure to the fragment's callback, after the UI has been reset.
 */
package com.cn.melritia.custom;

import com.android.volley.AuthFailureError;
import com.android.volley.ClientError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.jj.mitao2.R;

class FragmentErrorListener implements Response.ErrorListener {
    final YFragmentV4 fragment;
    final boolean showErrorToast;

    FragmentErrorListener(YFragmentV4 fragment, boolean showErrorToast) {
        this.fragment = fragment;
        this.showErrorToast = showErrorToast;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.fragment.showProgress(false);
        this.fragment.onRefreshViewComplete();
        // The checks run in order and the first match wins. An unmatched error keeps this empty
        // message, so the toast shows only the prefix.
        String message = "";
        if(error instanceof NetworkError) {
            message = this.fragment.getString(R.string.toast_unknownHost_Exception);
        } else if(error instanceof ClientError) {
            message = this.fragment.getString(R.string.toast_clientError_Exception);
        } else if(error instanceof ServerError) {
            message = this.fragment.getString(R.string.toast_connect_Exception);
        } else if(error instanceof AuthFailureError) {
            message = this.fragment.getString(R.string.toast_authFailureError_Exception);
        } else if(error instanceof ParseError) {
            message = this.fragment.getString(R.string.toast_Json_Exception);
        } else if(error instanceof NoConnectionError) {
            message = this.fragment.getString(R.string.toast_unknownHost_Exception);
        } else if(error instanceof TimeoutError) {
            message = this.fragment.getString(R.string.toast_Connection_TimeOut);
        }

        if(this.showErrorToast) {
            this.fragment.showToast("异常:" + message);
        }
        // With no callback set, the failure is only displayed and never reported.
        if(this.fragment.listener != null) {
            this.fragment.listener.onFailure();
        }
    }
}
