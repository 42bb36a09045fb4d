/*
 * Serializable bundle of display data for one chat event: sender name and levels, message text,
 * gift details and a raw decoration list, with ifOfficialUser false unless set.
 */
package com.cn.melritia.entity;

import java.io.Serializable;
import java.util.List;

public class Chat2Act implements Serializable{
	public String userName;
	public String anchorLevel;
	public String userLevel;
	public String msg;
	public String giftId;
	public String prizeImageUrl;
	public int giftNum;
	public int userType;
	public int giftType;
	public boolean ifOfficialUser = false;
	public List userDecorateList;
	public boolean isAllRoomNotify;//全站飘屏礼物
	
}
