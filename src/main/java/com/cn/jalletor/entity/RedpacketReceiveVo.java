/*
 * Holds one received red packet as public strings and converts it to and from a JSONObject with
 * single-letter keys.
 */
package com.cn.jalletor.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class RedpacketReceiveVo {

	/**
	 * The simple class name lower-cased, that is, "redpacketreceivevo".
	 */
	public static String typeName() {
		return RedpacketReceiveVo.class.getSimpleName().toLowerCase();
	}

	public String redpacketId;
	public String userId;
	public String userName;
	public String avatar;
	public String amount;
	public String message;
	public String status;
	public String createTime;
	public String receiveTime;
	public String remark;
	public String headImage;


	/**
	 * Keys "a" to "k" as fromJson reads them. Putting a null value removes the key.
	 */
	public JSONObject toJson() {
		// jo is assigned before any put, so even after a caught JSONException the caller gets a
		// non-null object, possibly only partly filled.
		JSONObject jo = null;
		try {
			jo = new JSONObject();
			jo.put("a", redpacketId);
			jo.put("b", userId);
			jo.put("c", userName);
			jo.put("d", avatar);
			jo.put("e", amount);
			jo.put("f", message);
			jo.put("g", status);
			jo.put("h", createTime);
			jo.put("i", receiveTime);
			jo.put("j", remark);
			jo.put("k", headImage);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo;
	}

	/**
	 * Returns null only for null input. optString gives "" for a missing key, so a field that was
	 * null comes back as "". For example, a null remark writes no "j" key, and the copy read back
	 * has remark "".
	 */
	public static RedpacketReceiveVo fromJson(JSONObject jo) {
		if(jo == null){
			return null;
		}
		RedpacketReceiveVo e = new RedpacketReceiveVo();
		e.redpacketId = jo.optString("a");
		e.userId = jo.optString("b");
		e.userName = jo.optString("c");
		e.avatar = jo.optString("d");
		e.amount = jo.optString("e");
		e.message = jo.optString("f");
		e.status = jo.optString("g");
		e.createTime = jo.optString("h");
		e.receiveTime = jo.optString("i");
		e.remark = jo.optString("j");
		e.headImage = jo.optString("k");
		return e;
	}
}
