/*
 * Runs one HTTP request and reports its outcome through an HttpResponseHandler. Callers set
 * encodeBody, the timeouts and useHandler first, then call init, which stores the request data,
 * builds the handler on the calling thread and passes the task to MainHandler.execute. run calls
 * request, which posts a failure code as soon as one occurs, then always posts HANDLE_RESPONSE
 * with the result. A failed request therefore produces an error callback followed by
 * onEmptyResponse. Without a handler no message is sent and the result is dropped.
 */
package com.cn.melritia.manager.http;

import android.content.Context;
import android.os.Message;
import android.os.NetworkOnMainThreadException;

import com.codec.stream.StreamDecoder;
import com.cn.common.log.Logger;
import com.cn.melritia.manager.listener.ResponseListener;
import com.cn.melritia.network.NetUtils;
import com.cn.bravatix.util.StringUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

public class HttpTask2 implements Runnable {

	public ResponseListener listener;
	public Context context;
	public boolean encodeBody = false;
	public boolean useHandler = true;
	/**
	 * Null whenever useHandler was false at init, in which case every sendEmptyMessage and the
	 * final response are skipped.
	 */
	public HttpResponseHandler handler;
	private String url;
	private String body;
	private String requestMethod;
	/**
	 * Both timeouts are in milliseconds, so the defaults allow 15 seconds to connect and 15
	 * seconds per read.
	 */
	public int connectTimeout = 15000;
	public int readTimeout = 15000;

	public HttpTask2() {

	}

	public HttpTask2(boolean encodeBody, int connectTimeout, int readTimeout) {
		this.encodeBody = encodeBody;
		this.connectTimeout = connectTimeout;
		this.readTimeout = readTimeout;
	}

	/**
	 * Returns null when the stream is null; an empty decoded body also posts
	 * SC_NO_RESPONSE_CONTENT, so the listener may hear onParserFail before onEmptyResponse.
	 */
	protected String readStream(InputStream inbound) {
		String serverResponse = null;
		if (inbound == null) {
			Logger.debug("输入流为空");
		} else {
			// Mode "0" here matches the unencoded mode passed to write when encodeBody is false.
			serverResponse = StreamDecoder.read(inbound, "0");
			if (StringUtils.isEmpty(serverResponse)) {
				if (handler != null) {
					handler.sendEmptyMessage(HttpResponseHandler.SC_NO_RESPONSE_CONTENT);
				}
			}
		}
		return serverResponse;
	}

	/**
	 * args[0]: 请求体, args[1]: 请求地址, args[2]: 请求方法
	 */
	public String request(String... args) {
		// With no network the method posts SC_NO_NETWORK and returns null, after which run still
		// posts HANDLE_RESPONSE with null.
		if (NetUtils.isNetworkConnected(context)) {
			String result = null;
			InputStream inputStream = null;
			OutputStream out = null;
			HttpURLConnection con = null;
			try {
				URL url = new URL(args[1]);
				con = (HttpURLConnection) url.openConnection();
				// The method is compared case-sensitively, so "post" would send no body.
				con.setDoOutput(args[2].equals("POST"));
				con.setDoInput(true);
				con.setUseCaches(false);
				con.setConnectTimeout(connectTimeout);
				con.setReadTimeout(readTimeout);
				con.setRequestProperty("Content-Type", "text/html; charset=UTF-8");
				con.setRequestProperty("Charset", "utf-8");
				con.setRequestMethod(args[2]);
				// 只有 POST 请求才写出请求体
				if (args[2].equals("POST")) {
					out = con.getOutputStream();
					if (encodeBody) {
						StreamDecoder.write(out, args[0], "1");
					} else {
						StreamDecoder.write(out, args[0], "0");
					}
				}
				// HttpURLConnection throws FileNotFoundException here for a 404 response, and an
				// IOException for other error statuses, which post SC_IO_EEROR.
				inputStream = con.getInputStream();
				result = readStream(inputStream);
				// The sleep is the only call that can throw InterruptedException; an interrupt
				// posts no code but the already-read result is still returned.
				Thread.sleep(10);
			} catch (SocketTimeoutException e) {
				// SocketTimeoutException and ConnectException are IOException subclasses, so they
				// must stay ahead of the SocketException and IOException branches or those would
				// catch them first.
				e.printStackTrace();
				if (handler != null) {
					handler.sendEmptyMessage(HttpResponseHandler.SC_REQUEST_TIMEOUT);
				}
			} catch (ConnectException e) {// Connection refused
				e.printStackTrace();
				if (handler != null) {
					handler.sendEmptyMessage(HttpResponseHandler.SC_NO_CALL_RESOURCE);
				}
			} catch (UnknownHostException e) {// Unable to resolve host
				e.printStackTrace();
				if (handler != null) {
					handler.sendEmptyMessage(HttpResponseHandler.SC_NO_NETWORK);
				}
			} catch (NetworkOnMainThreadException e) {
				// No failure code is posted here, so the listener only gets onEmptyResponse.
				e.printStackTrace();
			} catch (InterruptedException e) {
				Logger.debug("终止线程运行", args[1], e.getMessage());
				e.printStackTrace();
			} catch (ProtocolException e) {
				e.printStackTrace();
				if (handler != null) {
					handler.sendEmptyMessage(HttpResponseHandler.CALL_PROTOCOL_ERROR);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				if (handler != null) {
					handler.sendEmptyMessage(HttpResponseHandler.SC_NOT_FOUND);
				}
			} catch (SocketException e) {
				// 网络中断时所抛出的异常
				e.printStackTrace();
				// ConnectException is also a SocketException, so both branches post
				// SC_NO_CALL_RESOURCE.
				if (handler != null) {
					handler.sendEmptyMessage(HttpResponseHandler.SC_NO_CALL_RESOURCE);
				}
			} catch (IOException e) {
				e.printStackTrace();
				if (handler != null) {
					// A malformed address throws MalformedURLException, an IOException, so it ends
					// up here as SC_IO_EEROR.
					handler.sendEmptyMessage(HttpResponseHandler.SC_IO_EEROR);
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (handler != null) {
					// Catches runtime errors such as a null request method, which makes
					// args[2].equals throw NullPointerException.
					handler.sendEmptyMessage(HttpResponseHandler.SC_ERROR);
				}
			} finally {
				if (out != null) {
					try {
						// The stream is flushed before it is closed, and a failure is only logged,
						// so cleanup never changes the result.
						out.flush();
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
						Logger.debug(e.getMessage());
					}
				}
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
						Logger.debug(e.getMessage());
					}
				}
				if (con != null) {
					con.disconnect();
				}
			}
			// After any caught failure result is still null, so run() also posts HANDLE_RESPONSE
			// and the listener gets onEmptyResponse after the error callback.
			return result;
		} else {
			Logger.error("No network ");
			if (handler != null) {
				handler.sendEmptyMessage(HttpResponseHandler.SC_NO_NETWORK);
			}
			return null;
		}
	}

	/**
	 * Runs on the handler's thread; listener must already be set, which init guarantees before any
	 * message can arrive.
	 */
	public void onResponse(String object) {
		Logger.debug("response ", object);
		if (!StringUtils.isEmpty(object)) {
			listener.onResponse(object);
		} else {
			listener.onEmptyResponse();
		}
	}

	public void init(String method, Context context2, String url2, String body2, ResponseListener l) {
		// A null listener stops everything: nothing is stored and the task never runs.
		if (l == null) {
			Logger.error("回调监听器为空");
		} else {
			listener = l;
			context = context2;
			requestMethod = method;
			url = url2;
			body = body2;
			if (useHandler) {
				// Built on the calling thread, so that thread needs a Looper and all callbacks run
				// there.
				this.handler = new HttpResponseHandler(this);
			}
			MainHandler.execute(this);
		}
	}

	public void setUseHandler(boolean useHandler) {
		// Only takes effect if called before init, since init is where the handler is created.
		this.useHandler = useHandler;
	}

	@Override
	public void run() {
		String response = request(body, url, requestMethod);
		Message msg = new Message();
		msg.what = HttpResponseHandler.HANDLE_RESPONSE;
		msg.obj = response;
		// Without a handler the response is discarded, so with useHandler false the caller
		// receives nothing.
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}
}
