/*
 * Parses the user info JSON. Null or empty input and malformed JSON both return null, while
 * missing fields become empty strings because optString falls back to "".
 */
package com.cn.garvelio.weibo;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新浪，用户信息接口的返回数据
 */
public class ResponseData {
	public String id;

	public String screenName;

	public static ResponseData parse(String jsonString) {
		if (TextUtils.isEmpty(jsonString)) {
			return null;
		}
		try {
			JSONObject obj = new JSONObject(jsonString);
			ResponseData data = new ResponseData();
			data.id = obj.optString("idstr");
			data.screenName = obj.optString("screen_name");
			return data;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
