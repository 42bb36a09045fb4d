/*
 * Delivers the outcome of an HttpTask2 request to that task's listener on the thread whose looper
 * this Handler was bound to when HttpTask2.init created it. HANDLE_RESPONSE carries the response
 * text in obj and is routed through task.onResponse, while every other code arrives as an empty
 * message and maps to exactly one listener callback. Codes under 1000 reuse HTTP status numbers
 * and 1000 to 1004 are local failure codes. Any code without a case is ignored.
 */
package com.cn.melritia.manager.http;

import android.os.Handler;
import android.os.Message;

import com.cn.common.log.Logger;

public class HttpResponseHandler extends Handler {

	HttpTask2 task;
	/**
	 * Message code for a finished request; its value differs from every status and local code in
	 * the switch, so it cannot be mistaken for a failure.
	 */
	public static final int HANDLE_RESPONSE = 88888;
	public static final int SC_REQUEST_TIMEOUT = 408;// 请求超时
	public static final int SC_NO_CONTENT = 204; // 无响应内容
	public static final int SC_BAD_REQUEST = 400;
	public static final int SC_NOT_FOUND = 404;// 未找到
	public static final int SC_ERROR = 500;// 异常
	public static final int SC_UNAVAILABLE = 503;// 服务不可用
	public static final int SC_GATEWAY_TIMEOUT = 504;// 网关超时
	public static final int SC_HTTP_VERSION_NOT_SUPPORTED = 505;// HTTP版本不支持
	public static final int SC_NO_NETWORK = 1000;// 未连接网络
	public static final int SC_NO_CALL_RESOURCE = 1001;// 连接不上通信服务
	public static final int SC_NO_RESPONSE_CONTENT = 1002; // 应答时无应答内容
	public static final int SC_IO_EEROR = 1003;// 网络IO异常
	public static final int CALL_PROTOCOL_ERROR = 1004;// 协议异常

	public HttpResponseHandler(HttpTask2 task2) {
		task = task2;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// task is only set by the constructor, so a null here means the handler was built without
		// a task and the message is logged and dropped.
		if (task == null) {
			Logger.debug("====MainSdkHttpRunnable==null", msg.what);
		} else {
			switch (msg.what) {
				case HANDLE_RESPONSE:// 获取到内容
					// obj is null after any failure or when there is no network, which makes
					// task.onResponse report an empty response.
					String response = msg.obj == null ? null : msg.obj.toString();
					task.onResponse(response);
					break;
				case SC_REQUEST_TIMEOUT:// 请求超时
					// listener is never null here when the handler came from init, because init
					// only builds the handler after storing a non-null listener.
					task.listener.onRequestTimeout();
					break;
				case SC_BAD_REQUEST:
					task.listener.onBadRequest();
					break;
				case SC_NO_CONTENT:// 无响应内容
					task.listener.onNoContent();
					break;
				case SC_HTTP_VERSION_NOT_SUPPORTED:// HTTP版本不支持
					task.listener.onHttpVersionNotSupported();
					break;
				case SC_GATEWAY_TIMEOUT:// 网关超时
					task.listener.onGatewayTimeout();
					break;
				case SC_ERROR:// 异常
					task.listener.onInternalServerError();
					break;
				case SC_UNAVAILABLE:// 服务不可用
					task.listener.onServiceUnavailable();
					break;
				case SC_NOT_FOUND:// 未找到
					task.listener.onNotFound();
					break;
				case SC_NO_NETWORK:// 连接网络不通
					task.listener.onNoNetwork();
					break;
				case SC_NO_CALL_RESOURCE:// 网络不通
					task.listener.onClientFail();
					break;
				case SC_NO_RESPONSE_CONTENT: // 应答时无应答内容
					task.listener.onParserFail();
					break;
				case SC_IO_EEROR: // 网络IO异常
					task.listener.onIOException();
					break;
				case CALL_PROTOCOL_ERROR:// 协议异常
					task.listener.onProtocolException();
					break;
			}
		}
	}
}
