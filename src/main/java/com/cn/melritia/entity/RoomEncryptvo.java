/*
 * Holds the signed values for entering a room: buildJson sends the secret, its time, the room ID
 * and the live flag under keys "a" to "d", and parseJson reads those keys plus the default
 * playback address under "e".
 */
package com.cn.melritia.entity;

import com.cn.melritia.entity.im.forhttp.JsonParseInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 进入房间步骤加密两次
 */
public class RoomEncryptvo extends JsonParseInterface {
	private String wsSecret;//(string) ws值
	private String wsTime;//(string) wsTime值
	private String roomId;//(string)房间ID
	private String isLive;//(string)是否关播,0:关播,1:开播
	private String defaultLiveURL; // (string)默认播放地址


	/**
	 * 构建进入房间的数据包
	 */
	public JSONObject buildJson(){
		try {
			// Replaces the inherited json field; on JSONException the trace is printed and the
			// partly filled object is returned.
			json = new JSONObject();
			put("a", wsSecret);
			put("b", wsTime);
			put("c", roomId);
			put("d", isLive);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}


	@Override
	public void parseJson(JSONObject json) {
		if (json == null)
			return;
		this.json = json;
		wsSecret = getString("a");//(string) ws值
		wsTime = getString("b");//(string) wsTime值
		roomId= getString("c");//(string)房间ID
		isLive= getString("d");//(string)是否关播,0:关播,1:开播
		// Only parseJson sets this field; buildJson never sends it.
		defaultLiveURL= getString("e");//(string)默认播放地址
	}

	@Override
	public String getShortName() {
		return RoomEncryptvo.class.getSimpleName().toLowerCase();
	}

	public String getWsSecret() {
		return wsSecret;
	}

	public String getWsTime() {
		return wsTime;
	}

	public String getRoomId() {
		return roomId;
	}

	/**
	 * The only setter, so the other fields change only through parseJson.
	 */
	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public String getIsLive() {
		return isLive;
	}

	public String getDefaultLiveURL() {
		return defaultLiveURL;
	}
}
