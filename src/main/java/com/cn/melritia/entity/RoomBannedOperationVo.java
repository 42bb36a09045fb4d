/*
 * Builds request bodies for room moderation. The setters fill the fields, then one of three
 * builders writes a subset under short keys. buildJson writes target, room and operation;
 * buildJson2GagRoom adds hours and token to that; buildJson2horn writes its own set of room,
 * token, anchor and message.
 */
package com.cn.melritia.entity;

import com.cn.melritia.entity.im.forhttp.JsonParseInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A room operation on a user (kick, gag, manager) or a horn message: "a" target user id, "b" room
 * id, "c" operation type, "d" hours, "e" IM token, "f" anchor id, "g" message.
 */
public class RoomBannedOperationVo extends JsonParseInterface {
	private String userId;
	private String roomId;
	private int type;
	private int hours;
	private String token;
	private String anchorId;
	private String msg;

	@Override
	public JSONObject buildJson() {
		try {
			json = new JSONObject();
			put("a", userId);
			put("b", roomId);
			put("c", type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public JSONObject buildJson2GagRoom() {
		// This must run first: it replaces json with a new object holding "a", "b" and "c", and
		// the two puts below add to that same object.
		buildJson();
		try {
			put("d", hours);
			put("e", token);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public JSONObject buildJson2horn() {
		try {
			// Starts from an empty object, so "a" and "c" from an earlier build never reach the
			// horn body.
			json = new JSONObject();
			put("b", roomId);
			put("e", token);
			put("f", anchorId);
			put("g", msg);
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
		return "roombannedoperationvo";
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setHours(int hours) {
		this.hours = hours;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setAnchorId(String anchorId) {
		this.anchorId = anchorId;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
