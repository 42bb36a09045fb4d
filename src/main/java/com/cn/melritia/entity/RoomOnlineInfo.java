/*
 * Builds requests for a room's online users and reads the type and room ID back from replies.
 * buildJson sends the type, the room ID and, when set, one user's data nested under "c";
 * buildJson2GetInfoList sends the room ID alone.
 */
package com.cn.melritia.entity;

import com.cn.melritia.entity.im.forhttp.JsonParseInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取房间在线用户列表
 */
public class RoomOnlineInfo extends JsonParseInterface {
	private OnlineUserInfo onlineUserInfo;
	private String type;//(string)0:获取单个用户信息 1:获取房间列表(roomid:房间ID)
	private String roomid;//(string)直播间ID,不能为空

	public RoomOnlineInfo() {

	}

	/**
	 * 构建查询房间在线用户的数据包
	 */
	public JSONObject buildJson(){
		try {
			json = new JSONObject();
			put("a", type);
			put("b", roomid);

			// Without a user object the "c" key is left out entirely; the nested object comes from
			// OnlineUserInfo's own buildJson and is added with json.put.
			if (onlineUserInfo != null){
				JSONObject xx = onlineUserInfo.buildJson();
				json.put("c", xx);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 构建获取房间在线用户列表的数据包
	 */
	public JSONObject buildJson2GetInfoList(){
		try {
			json = new JSONObject();
			put("b", roomid);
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
		// The nested "c" object is not read back, so onlineUserInfo keeps whatever was set before.
		type = getString("a");//(string)0:获取单个用户信息 1:获取房间列表(roomid:房间ID)
		roomid = getString("b");//(string)直播间ID,不能为空
	}

	@Override
	public String getShortName() {
		// Uses the runtime class, so a subclass gets its own lowercased name instead of
		// "roomonlineinfo".
		return this.getClass().getSimpleName().toLowerCase();
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRoomid() {
		return roomid;
	}

	public void setRoomid(String roomid) {
		this.roomid = roomid;
	}

	public OnlineUserInfo getOnlineUserInfo() {
		return onlineUserInfo;
	}

	public void setOnlineUserInfo(OnlineUserInfo onlineUserInfo) {
		this.onlineUserInfo = onlineUserInfo;
	}
}
