/*
 * Holds a sent red packet plus its receivers and converts it to and from single-letter-keyed JSON.
 * Each receiver is nested under key "i" through RedpacketReceiveVo's own toJson and fromJson.
 */
package com.cn.jalletor.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RedpacketSendVo {

	public static String typeName() {
		return RedpacketSendVo.class.getSimpleName().toLowerCase();
	}

	public String redpacketId;
	public String userId;
	public String userName;
	public String avatar;
	public String amount;
	public String message;
	public String status;
	public String createTime;
	/**
	 * Raw list. toJson casts each non-null element to RedpacketReceiveVo.
	 */
	public List receiveList;
	public String remark;
	public String headImage;
	public String extra;

	public JSONObject toJson() {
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
			// Key "i" is written only for a non-null list. Null elements become JSONObject.NULL,
			// so the positions are kept.
			if (receiveList != null) {
				JSONArray receivers = new JSONArray();
				for (Object receiver : receiveList) {
					// A non-null element of another type throws ClassCastException, which the
					// JSONException catch does not handle.
					receivers.put(receiver == null ? JSONObject.NULL : ((RedpacketReceiveVo) receiver).toJson());
				}
				jo.put("i", receivers);
			}
			jo.put("j", remark);
			jo.put("k", headImage);
			jo.put("l", extra);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo;
	}

	public static RedpacketSendVo fromJson(JSONObject jo) {
		if(jo == null){
			return null;
		}
		RedpacketSendVo e = new RedpacketSendVo();
		e.redpacketId = jo.optString("a");
		e.userId = jo.optString("b");
		e.userName = jo.optString("c");
		e.avatar = jo.optString("d");
		e.amount = jo.optString("e");
		e.message = jo.optString("f");
		e.status = jo.optString("g");
		e.createTime = jo.optString("h");
		try {
			JSONArray receivers = jo.optJSONArray("i");
			// Always a new list, which stays empty when "i" is missing or empty.
			e.receiveList = new ArrayList<>();
			if(receivers != null && receivers.length() != 0){
				for (int i = 0; i < receivers.length() ; i++){
					// optJSONObject gives null for a non-object entry, and fromJson(null) returns
					// null. So [vo, null] comes back as a list of one receiver and a null.
					RedpacketReceiveVo receiver = RedpacketReceiveVo.fromJson(receivers.optJSONObject(i));
					e.receiveList.add(receiver);
				}
			}
		} catch (Exception ef) {
			ef.printStackTrace();
		}
		e.remark = jo.optString("j");
		e.headImage = jo.optString("k");
		e.extra = jo.optString("l");
		return e;
	}
}
