package com.cn.melritia.custom;

import com.cn.bravatix.volley.AuthFailureError;
import com.cn.bravatix.volley.ClientError;
import com.cn.bravatix.volley.NetworkError;
import com.cn.bravatix.volley.NoConnectionError;
import com.cn.bravatix.volley.ParseError;
import com.cn.bravatix.volley.Response;
import com.cn.bravatix.volley.ServerError;
import com.cn.bravatix.volley.TimeoutError;
import com.cn.bravatix.volley.VolleyError;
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
        if(this.activity.listener != null) {
            this.activity.listener.onFailure();
        }
    }
}
