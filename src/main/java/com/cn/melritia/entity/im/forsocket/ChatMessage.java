/*
 * Turns an outgoing IM frame into JSON. funID and seqID always go out, and when data is set its
 * credentials form a "data" object. Only funID 11001 adds the chat fields, with sender and
 * receiver built by the same user helper so both carry the same seven keys. parseJson only keeps
 * the raw object and fills no field.
 */
package com.cn.melritia.entity.im.forsocket;

import com.cn.melritia.entity.Chat2User;
import com.cn.melritia.entity.im.forhttp.JsonParseInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One IM frame: {"funID", "seqID", "data"}. Verify frames carry uid, sessionId and token; chat
 * frames (11001) the target, the message and the sender and receiver as "user" and "to".
 */
public class ChatMessage extends JsonParseInterface {
	private int funID;
	private int seqID;
	public MsgData data;

	@Override
	public JSONObject buildJson() {
		json = new JSONObject();
		try {
			json.put("funID", funID);
			json.put("seqID", seqID);
			// When data is null, no "data" key is written at all.
			if (data != null) {
				JSONObject d = new JSONObject().put("uid", data.uid).put("sessionId", data.sessionId)
						.put("token", data.token);
				if (funID == 11001) {
					d.put("targetid", data.targetId).put("msgtype", data.msgType).put("type", data.type)
							.put("content", data.gift != null ? data.gift.buildJson2Msg() : data.content)
							.put("user", user(data.uid, data.nickname, data.avatar, data.userLevel,
									data.anchorLevel, data.userType, data.carId));
					Chat2User to = data.chat2User;
					// Without chat2User the "to" object is left out, while an 11001 frame always
					// has "user".
					if (to != null) {
						d.put("to", user(to.userId, to.nickname, to.avatar, to.userLevel, to.anchorLevel,
								to.userType, to.carId));
					}
				}
				json.put("data", d);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Packs one party of a chat into the key set that "user" and "to" share.
	 */
	private static JSONObject user(String uid, String nickname, String avatar, String userLevel,
			String anchorLevel, int type, int carId) throws JSONException {
		return new JSONObject().put("uid", uid).put("nickname", nickname).put("avatar", avatar)
				.put("userLevel", userLevel).put("anchorLevel", anchorLevel).put("type", type)
				.put("carId", carId);
	}

	@Override
	public void parseJson(JSONObject json) {
		this.json = json;
	}

	@Override
	public String getShortName() {
		return "chatmessage";
	}

	public int getfunID() {
		return funID;
	}

	public void setfunID(int funID) {
		this.funID = funID;
	}

	public int getSeqID() {
		return seqID;
	}

	public void setSeqID(int seqID) {
		this.seqID = seqID;
	}

	public MsgData getData() {
		return data;
	}

	public void setData(MsgData data) {
		this.data = data;
	}
}
