/*
 * Holds one user of a room as the server sends it. parseJson copies the short-keyed values into
 * typed members, and buildJson sends back only the uid. The index is never read from JSON: the
 * constructor or setIndex sets it, and parseJson leaves it as it was.
 */
package com.cn.melritia.entity;

import com.cn.melritia.entity.im.forhttp.JsonParseInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A user in a room: "a" uid, "b" nickname, "c" avatar, "d" level, "e" type (1 anchor, 3 manager,
 * 5 official), "f" gagged ("y"), "g" gold given in the room, "h" free gifts held.
 */
public class OnlineUserInfo extends JsonParseInterface {
	private String uid;
	private String nickname;
	private String avatar;
	private String level;
	private int type;
	private String isForbidSpeak;
	private long totalGold;
	private int freeGiftUserSum;
	private int index;

	public OnlineUserInfo() {
	}

	public OnlineUserInfo(String uid, String nickname, String avatar, String level, int index) {
		this.uid = uid;
		this.nickname = nickname;
		this.avatar = avatar;
		this.level = level;
		this.index = index;
	}

	@Override
	public JSONObject buildJson() {
		try {
			json = new JSONObject();
			// Only the uid goes out; every other field is written only by parseJson, the
			// constructor or the setters.
			put("a", uid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public void parseJson(JSONObject json) {
		// A null object leaves every field unchanged, and json keeps its previous value.
		if (json == null)
			return;
		this.json = json;
		uid = getString("a");
		nickname = getString("b");
		avatar = getString("c");
		level = getString("d");
		// The numeric fields pass 0 as their default, so a user with no "e" has type 0, which is
		// none of the listed types.
		type = getInt("e", 0);
		isForbidSpeak = getString("f");
		totalGold = getLong("g", 0);
		freeGiftUserSum = getInt("h", 0);
	}

	@Override
	public String getShortName() {
		return "onlineuserinfo";
	}

	public String getUid() {
		return uid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getLevel() {
		return level;
	}

	public int getType() {
		return type;
	}

	public String getIsForbidSpeak() {
		return isForbidSpeak;
	}

	public long getTotalGold() {
		return totalGold;
	}

	public int getFreeGiftUserSum() {
		return freeGiftUserSum;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
