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
        if(this.fragment.listener != null) {
            this.fragment.listener.onFailure();
        }
    }
}
