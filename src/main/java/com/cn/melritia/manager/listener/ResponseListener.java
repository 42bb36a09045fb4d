/*
 * Every method has a default, so the interface can't be implemented by a lambda, and adding a
 * callback here doesn't break existing implementers.
 */
package com.cn.melritia.manager.listener;

/**
 * Outcome of one HTTP task: the response (text or bytes), an empty response, or the failure
 * category. Each callback writes the ones it handles; the rest do nothing.
 */
public interface ResponseListener {
	default void onResponse(String response) {}
	default void onSuccess(String response) {}
	default void onBytesResponse(byte[] response) {}
	default void onData(byte[] data) {}
	default void onEmptyResponse() {}
	default void onFinish() {}
	default void onComplete() {}
	/**
	 * Each callback from onNoNetwork on names one failure category, so a listener that must notice
	 * every failure has to override each of them.
	 */
	default void onNoNetwork() {}
	default void onClientFail() {}
	default void onParserFail() {}
	default void onIOException() {}
	default void onProtocolException() {}
	default void onBadRequest() {}
	default void onNotFound() {}
	default void onNoContent() {}
	default void onRequestTimeout() {}
	default void onInternalServerError() {}
	default void onServiceUnavailable() {}
	default void onGatewayTimeout() {}
	default void onHttpVersionNotSupported() {}
}
