/*
 * Adapts ResponseListener events to the caller's MessageListener when the manager's useJobTask is
 * false and the request runs through HttpTask3. deliverResult calls onResponse or onEmptyResponse,
 * while the failure methods are called by TaskHandler from the codes HttpTask3 posts. A failed
 * request returns null, so the caller gets onReady as well as any error toast. The manager's
 * showToast field is read when each failure arrives.
 */
package com.cn.melritia.manager.http;

import android.content.Context;

import com.cn.melritia.manager.listener.MessageListener;
import com.cn.melritia.manager.listener.ResponseListener;
import com.jj.mitao2.R;

class TaskCallback implements ResponseListener {

    final MessageListener callback;
    final Context context;
    final HttpManager2 manager;
    TaskCallback(HttpManager2 manager, MessageListener listener, Context context)
    {
        this.manager = manager;
        this.callback = listener;
        this.context = context;
    }

    @Override
    public void onEmptyResponse() {
        // Reached for an empty reply and also after every HttpTask3 failure, since those return a
        // null result.
        callback.onReady();
    }

    @Override
    public void onResponse(String response) {
        callback.onEvent(response);
    }

    /**
     * Ignored: HttpTask3 delivers only strings.
     */
    @Override
    public void onBytesResponse(byte[] response) {

    }

    @Override
    public void onBadRequest() {
        manager.showErrorToast(context , R.string.toast_badRequest, manager.showToast);
    }

    @Override
    public void onGatewayTimeout() {
        manager.showErrorToast(context , R.string.toast_gatewayTimeout, manager.showToast);
    }

    @Override
    public void onHttpVersionNotSupported() {

        manager.showErrorToast(context , R.string.toast_httpVersionNotSupported, manager.showToast);
    }

    @Override
    public void onInternalServerError() {
        manager.showErrorToast(context , R.string.toast_internaServerError, manager.showToast);
    }

    @Override
    public void onNotFound() {
        // Code 404, posted when getInputStream throws FileNotFoundException.
        manager.showErrorToast(context , R.string.toast_notFound, manager.showToast);
    }

    @Override
    public void onNoContent() {
        manager.showErrorToast(context , R.string.toast_noContent, manager.showToast);
    }

    /**
     * Code 408, posted for a connect or read SocketTimeoutException.
     */
    @Override
    public void onRequestTimeout() {
        manager.showErrorToast(context , R.string.toast_requestTimeout, manager.showToast);
    }

    @Override
    public void onServiceUnavailable() {
        manager.showErrorToast(context , R.string.toast_serviceUnavailable, manager.showToast);
    }

    @Override
    public void onNoNetwork() {
        // Code 1000 covers both a missing network and an unknown host.
        manager.showErrorToast(context , R.string.toast_noNetwork, manager.showToast);
    }

    @Override
    public void onClientFail() {
        // Code 1001: a refused connection or another socket error.
        manager.showErrorToast(context , R.string.toast_clinetFail, manager.showToast);
    }

    @Override
    public void onParserFail() {
        // Code 1002: the reply decoded to an empty string.
        manager.showErrorToast(context , R.string.toast_parserFail, manager.showToast);
    }

    @Override
    public void onIOException() {
        // Code 1003: any IOException not matched by a narrower catch in runRequest.
        manager.showErrorToast(context , R.string.toast_IOException, manager.showToast);
    }

    @Override
    public void onProtocolException() {

    }
}
