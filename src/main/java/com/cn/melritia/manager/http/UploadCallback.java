/*
 * Turns the outcome of an upload task into either listener calls or error toasts. An empty
 * response calls onReady and a body calls onEvent on the MessageListener. Each error callback asks
 * the owning FileUploader to show a matching string resource, which it only does while the
 * uploader's enabled flag is true. Completion and raw byte data are ignored.
 */
package com.cn.melritia.manager.http;

import android.content.Context;

import com.jj.mitao2.R;

import com.cn.melritia.manager.listener.MessageListener;
import com.cn.melritia.manager.listener.ResponseListener;

class UploadCallback implements ResponseListener {
	final FileUploader uploader;

	final MessageListener listener;

	final Context context;

	UploadCallback(FileUploader finalUploader, MessageListener messageListener, Context context) {
		uploader = finalUploader;
		listener = messageListener;
		this.context = context;
	}

	@Override
	public void onComplete() {
	}

	@Override
	public void onEmptyResponse() {
		// listener is called without a null check, so post needs a non-null MessageListener for
		// responses to be delivered.
		listener.onReady();
	}

	@Override
	public void onResponse(String results) {
		listener.onEvent(results);
	}

	@Override
	public void onData(byte[] data) {
	}

	@Override
	public void onBadRequest() {
		// enabled is read when the callback fires, not when post was called, so changing it during
		// an upload still affects that upload's toasts.
		uploader.showToast(context, R.string.toast_badRequest, uploader.enabled);
	}

	@Override
	public void onGatewayTimeout() {
		uploader.showToast(context, R.string.toast_gatewayTimeout, uploader.enabled);
	}

	@Override
	public void onHttpVersionNotSupported() {
		uploader.showToast(context, R.string.toast_httpVersionNotSupported, uploader.enabled);
	}

	@Override
	public void onInternalServerError() {
		uploader.showToast(context, R.string.toast_internaServerError, uploader.enabled);
	}

	@Override
	public void onNotFound() {
		uploader.showToast(context, R.string.toast_notFound, uploader.enabled);
	}

	@Override
	public void onNoContent() {
		uploader.showToast(context, R.string.toast_noContent, uploader.enabled);
	}

	@Override
	public void onRequestTimeout() {
		uploader.showToast(context, R.string.toast_requestTimeout, uploader.enabled);
	}

	@Override
	public void onServiceUnavailable() {
		uploader.showToast(context, R.string.toast_serviceUnavailable, uploader.enabled);
	}

	@Override
	public void onNoNetwork() {
		uploader.showToast(context, R.string.toast_noNetwork, uploader.enabled);
	}

	@Override
	public void onClientFail() {
		uploader.showToast(context, R.string.toast_clinetFail, uploader.enabled);
	}

	@Override
	public void onParserFail() {
		uploader.showToast(context, R.string.toast_parserFail, uploader.enabled);
	}

	@Override
	public void onIOException() {
		uploader.showToast(context, R.string.toast_IOException, uploader.enabled);
	}

}
