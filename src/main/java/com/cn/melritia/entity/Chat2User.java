/*
 * Serializable holder of a chat user's id, nickname, avatar, levels, type, vehicle id and
 * decoration list. The fields are public, so callers can bypass the getters and setters.
 */
package com.cn.melritia.entity;

import java.io.Serializable;
import java.util.List;

public class Chat2User implements Serializable {
	public String userId;
	public String nickname;
	public String avatar;
	public String anchorLevel;
	public String userLevel;
	public int userType;
	public boolean ifOfficialUser = false;
	public int carId;
	/**
	 * This is a raw List and has no setter, so it can only be assigned through the public field.
	 */
	public List userDecorateList;

	public String getAnchorLevel() {
		return anchorLevel;
	}

	public String getAvatar() {
		return avatar;
	}

	public int getCarId() {
		return carId;
	}

	public String getNickname() {
		return nickname;
	}

	/**
	 * Returns the field's own reference, so changes the caller makes to the list are visible
	 * through this object.
	 */
	public List getUserDecorateList() {
		return userDecorateList;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserLevel() {
		return userLevel;
	}

	public int getUserType() {
		return userType;
	}

	public boolean isIfOfficialUser() {
		return ifOfficialUser;
	}

	public void setAnchorLevel(String anchorLevel) {
		this.anchorLevel = anchorLevel;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setCarId(int carId) {
		this.carId = carId;
	}

	public void setIfOfficialUser(boolean ifOfficialUser) {
		this.ifOfficialUser = ifOfficialUser;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserLevel(String userLevel) {
		this.userLevel = userLevel;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}
}
