/*
 * Delivers a successful Volley string response to the fragment's callback, after hiding progress
 * and ending the refresh.
 */
package com.cn.melritia.custom;

import com.android.volley.Response;

class FragmentResponseListener implements Response.Listener<String> {
    final YFragmentV4 fragment;
    final boolean showErrorToast;

    FragmentResponseListener(YFragmentV4 fragment, boolean showErrorToast) {
        this.fragment = fragment;
        this.showErrorToast = showErrorToast;
    }

    public void handleResponse(String response) {
        this.fragment.showProgress(false);
        this.fragment.onRefreshViewComplete();

        // Any exception the callback throws while handling the response is caught here. It is
        // reported as a JSON parse error only when error toasts are enabled.
        try {
            if(this.fragment.listener != null) {
                this.fragment.listener.onSuccess(response);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if(this.showErrorToast) {
                this.fragment.showToast("JSON parse error");
            }
        }

    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }
}
