/*
 * Turns an error reply's JSON into three public strings, which toString joins for display.
 */
package com.cn.garvelio.weibo;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新浪，接口调用错误包装类
 */
public class ErrorInfo {
	/**
	 * error
	 */
	public String error;

	/**
	 * 返回错误信息编码
	 */
	public String errorCode;

	/**
	 * 请求链接地址
	 */
	public String request;

	/**
	 * Returns null only for a null or empty string. Text that is not valid JSON still gives an
	 * instance with null fields, which toString prints as "null". A missing key gives an empty
	 * string.
	 */
	public static ErrorInfo parse(String jsonString) {

		ErrorInfo info = null;

		if (!TextUtils.isEmpty(jsonString)) {
			info = new ErrorInfo();
			try {
				JSONObject obj = new JSONObject(jsonString);
				info.error = obj.optString("error");
				info.errorCode = obj.optString("error_code");
				info.request = obj.optString("request");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return info;
	}

	@Override
	public String toString() {
		return "error: " + error + ", error_code: " + errorCode + ", request: " + request;
	}
}
