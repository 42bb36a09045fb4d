/*
 * Builds the request body that selects an anchor list: the caller sets type and kindId, then
 * buildJson writes them under the short keys "a" and "b".
 */
package com.cn.melritia.entity;

import com.cn.melritia.entity.im.forhttp.JsonParseInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Which anchor list to load: "a" list type, "b" kind id (e.g. 5002 recommended, 5003 all).
 */
public class Kind extends JsonParseInterface {
	private int type;
	private int kindId;

	@Override
	public JSONObject buildJson() {
		try {
			// A new object on every call, so values from an earlier build never carry over.
			json = new JSONObject();
			put("a", type);
			put("b", kindId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public void parseJson(JSONObject json) {
		this.json = json;
	}

	@Override
	public String getShortName() {
		return "kind";
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setKindId(int kindId) {
		this.kindId = kindId;
	}
}
