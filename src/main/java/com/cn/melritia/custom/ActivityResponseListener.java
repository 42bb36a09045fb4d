/*
 * Delivers a successful Volley string response to the activity's callback, after hiding progress
 * and ending the refresh.
 */
package com.cn.melritia.custom;

import com.android.volley.Response;

class ActivityResponseListener implements Response.Listener<String> {
    final YActivity activity;
    final boolean showErrorToast;

    ActivityResponseListener(YActivity activity, boolean showErrorToast) {
        this.activity = activity;
        this.showErrorToast = showErrorToast;
    }

    public void handleResponse(String response) {
        this.activity.showProgress(false);
        this.activity.onRefreshViewComplete();

        // Any exception the callback throws while handling the response is caught here. It is
        // reported as a JSON parse error only when error toasts are enabled.
        try {
            if(this.activity.listener != null) {
                this.activity.listener.onSuccess(response);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if(this.showErrorToast) {
                this.activity.showToast("JSON parse error");
            }
        }

    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }
}
