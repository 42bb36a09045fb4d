/*
 * Runs a POST request on a client with the configured timeouts and turns the response body into a
 * string, reporting failures to the handler as integer codes. doInBackground delegates to
 * runRequest, which reads the URL from params[1]. It then lets the prepare hook fill in the
 * request; the hook is a no-op here and is overridden for uploads. A 200 body is decoded by
 * StreamDecoder in mode "1" when encrypt is set, otherwise in mode "0". The codes sent are 1000
 * for no network, 1001 for no client or an empty URL, 1002 for an empty decoded body, 408 for a
 * connect timeout and 1003 for other I/O errors.
 */
package com.cn.melritia.manager.http;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;

import com.codec.stream.StreamDecoder;
import com.cn.common.log.Logger;
import com.cn.melritia.network.NetUtils;
import com.cn.bravatix.util.StringUtils;

public class HttpPostTask extends HttpTask3 {

	public HttpPostTask(boolean encrypt) {
		super(encrypt);
	}

	@Override
	public String runRequest(String... params) {
		if (!NetUtils.isNetworkConnected(context)) {
			Logger.error("No network ");
			if (handler != null) {
				handler.sendEmptyMessage(1000);
			}
			return null;
		}

		HttpClient httpclient = NetUtils.createHttpClientWithTimeouts(context, NetUtils.connectTimeout, NetUtils.socketTimeout);
		if (httpclient == null || TextUtils.isEmpty(params[1])) {
			Logger.error("Get clinet fail");
			if (handler != null) {
				handler.sendEmptyMessage(1001);
			}
			return null;
		}

		HttpPost request = new HttpPost(params[1]);
		// When prepare fails, null is returned before execute and no handler message is sent.
		if (!prepare(request)) {
			return null;
		}

		InputStream data = null;
		String result = null;
		int status = 0;
		try {
			HttpResponse response = httpclient.execute(request);

			status = response.getStatusLine().getStatusCode();
			Logger.debug("status",status);
			if (status != HttpStatus.SC_OK) {
				Thread.sleep(80);
			} else {
				data = response.getEntity().getContent();
				if (data == null) {
					Logger.debug("输入流为空");
					httpclient.getConnectionManager().shutdown();
					return null;
				}
				if (encrypt) {
					Logger.debug("压缩解析");
					result = StreamDecoder.read(data, "1");
					if (StringUtils.isEmpty(result) && handler != null) {
						handler.sendEmptyMessage(1002);
					}
					try {
						httpclient.getConnectionManager().shutdown();
						data.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					return result;
				}
				Logger.debug("不压缩解析");
				result = StreamDecoder.read(data, "0");
				if (StringUtils.isEmpty(result) && handler != null) {
					handler.sendEmptyMessage(1002);
				}
				try {
					httpclient.getConnectionManager().shutdown();
					data.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				return result;
			}
		} catch (InterruptedException e) {
			Logger.error("e-->InterruptedException");
			e.printStackTrace();
			httpclient.getConnectionManager().shutdown();
		} catch (ClientProtocolException e) {
			httpclient.getConnectionManager().shutdown();
			Logger.error("e-->ClientProtocolException");
			e.printStackTrace();
		} catch (ConnectTimeoutException e) {
			Logger.error("e-->ConnectTimeoutException",e.getMessage());
			httpclient.getConnectionManager().shutdown();
			if (handler != null) {
				handler.sendEmptyMessage(408);
			}
		} catch (IOException e) {
			Logger.error("e-->IOException",e.getMessage());
			e.printStackTrace();
			httpclient.getConnectionManager().shutdown();
			if (handler != null) {
				handler.sendEmptyMessage(1003);
			}
		} finally {
			if (data != null) {
				try {

					data.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Non-OK status or handled error: release the request and report the last status code
		request.abort();
		httpclient.getConnectionManager().shutdown();
		// This point is reached after a non-200 status or a caught exception; status stays 0 when
		// execute threw before a response, so a connect timeout sends 408 and then 0.
		if (handler != null) {
			handler.sendEmptyMessage(status);
		}
		return null;
	}

	/**
	 * Runs before execute; returning false stops the request. FileUploadTask overrides it to add
	 * the id headers and the multipart body.
	 */
	public boolean prepare(HttpPost request) {
		return true;
	}

	@Override
	public String doInBackground(String... params) {
		return runRequest(params);
	}
}
