/*
 * Serializable record of a user's id, nickname and level plus a gift's id, type and count. It has
 * fields only.
 */
package com.cn.melritia.entity;

import java.io.Serializable;

public class Chest implements Serializable{
	
	public String userId;
	public String nickname;
	public int giftType;
	public int giftNum;
	public String userLevel;
	public int giftId;

}
