/*
 * Handles a failed Volley request for a YActivity. It hides the progress indicator, ends any
 * refresh, and picks a localized message for the error type. It shows that message as a toast only
 * when enabled, then reports the failure to the activity's callback. The UI is reset before the
 * callback runs, so it is restored even if the callback fails.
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

class ActivityErrorListener implements Response.ErrorListener {
    final YActivity activity;
    final boolean showErrorToast;

    ActivityErrorListener(YActivity activity, boolean showErrorToast) {
        this.activity = activity;
        this.showErrorToast = showErrorToast;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.activity.showProgress(false);
        this.activity.onRefreshViewComplete();
        // The checks run in order and the first match wins. An error that matches none keeps this
        // empty message, so the toast shows only the prefix.
        String message = "";
        if(error instanceof NetworkError) {
            message = this.activity.getResources().getString(R.string.toast_unknownHost_Exception);
        } else if(error instanceof ClientError) {
            message = this.activity.getResources().getString(R.string.toast_clientError_Exception);
        } else if(error instanceof ServerError) {
            message = this.activity.getResources().getString(R.string.toast_connect_Exception);
        } else if(error instanceof AuthFailureError) {
            message = this.activity.getResources().getString(R.string.toast_authFailureError_Exception);
        } else if(error instanceof ParseError) {
            message = this.activity.getResources().getString(R.string.toast_Json_Exception);
        } else if(error instanceof NoConnectionError) {
            message = this.activity.getResources().getString(R.string.toast_unknownHost_Exception);
        } else if(error instanceof TimeoutError) {
            message = this.activity.getResources().getString(R.string.toast_Connection_TimeOut);
        }

        if(this.showErrorToast) {
            this.activity.showToast("异常:" + message);
        }
        // With no callback registered, the failure is only shown and never reported.
        if(this.activity.listener != null) {
            this.activity.listener.onFailure();
        }
    }
}
