/*
 * Reads the status part that every answer shares; the subclasses in this package call super.parse
 * first, then read their own data from the same text.
 */
package com.cn.melritia.fragment;

import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;

import org.json.JSONException;

/**
 * The status of an answer: errorCode is result.a (1 when absent), msg is result.b.
 */
public class ResultParser {
	/**
	 * Starts at 1 so that an answer with no result never counts as success, which is 0.
	 */
	public int errorCode = 1;
	public String msg;

	public void parse(String json) throws JSONException {
		Result result = JsonUtil.parseJSonObject(Result.class, json);
		if (result != null) {
			errorCode = result.status;
			msg = result.decr;
		}
	}
}
