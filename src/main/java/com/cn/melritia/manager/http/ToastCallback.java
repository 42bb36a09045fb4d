/*
 * Adapts ResponseListener to a caller's MessageListener: a body is forwarded as onEvent, an empty
 * result as onReady, and each failure callback shows a fixed string resource through
 * HttpManager.showToast. Failures never reach the MessageListener itself; after a failed request
 * it sees only onReady, because HttpTask follows every failure with an empty delivery.
 */
package com.cn.melritia.manager.http;

import android.content.Context;

import com.cn.melritia.manager.listener.MessageListener;
import com.cn.melritia.manager.listener.ResponseListener;
import com.jj.mitao2.R;

/**
 * 用于回调HTTP各种响应码，包括500、404、请求超时等错误提示到toast
 */
class ToastCallback implements ResponseListener {
    /**
     * manager is read on every callback, so changing toastEnabled also affects toasts for requests
     * already in flight.
     */
    final HttpManager manager;
    final MessageListener listener;
    final Context context;

    ToastCallback(HttpManager manager, MessageListener listener, Context context) {
        this.manager = manager;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onFinish() {
        listener.onReady();
    }

    @Override
    public void onSuccess(String response) {
        listener.onEvent(response);
    }

    @Override
    public void onData(byte[] data) {
        // HttpTask.deliver calls this only with a non-empty array, so the "" branch serves other
        // callers; the array is passed on undecoded.
        listener.onEvent(data == null ? "" : data);
    }

    @Override
    public void onBadRequest() {
        manager.showToast(context, R.string.toast_badRequest, manager.toastEnabled);
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onGatewayTimeout() {
        manager.showToast(context, R.string.toast_gatewayTimeout, manager.toastEnabled);
    }

    @Override
    public void onHttpVersionNotSupported() {
        manager.showToast(context, R.string.toast_httpVersionNotSupported, manager.toastEnabled);
    }

    @Override
    public void onInternalServerError() {
        manager.showToast(context, R.string.toast_internaServerError, manager.toastEnabled);
    }

    @Override
    public void onNotFound() {
        manager.showToast(context, R.string.toast_notFound, manager.toastEnabled);
    }

    @Override
    public void onNoContent() {
        manager.showToast(context, R.string.toast_noContent, manager.toastEnabled);
    }

    @Override
    public void onRequestTimeout() {
        manager.showToast(context, R.string.toast_requestTimeout, manager.toastEnabled);
    }

    @Override
    public void onServiceUnavailable() {
        manager.showToast(context, R.string.toast_serviceUnavailable, manager.toastEnabled);

    }

    @Override
    public void onNoNetwork() {
        manager.showToast(context, R.string.toast_noNetwork, manager.toastEnabled);
    }

    @Override
    public void onClientFail() {
        manager.showToast(context, R.string.toast_clinetFail, manager.toastEnabled);
    }

    @Override
    public void onParserFail() {
        manager.showToast(context, R.string.toast_parserFail, manager.toastEnabled);
    }

    @Override
    public void onIOException() {
        manager.showToast(context, R.string.toast_IOException, manager.toastEnabled);
    }


}
