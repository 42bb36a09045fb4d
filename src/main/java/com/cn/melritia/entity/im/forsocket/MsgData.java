/*
 * Carries one IM message between the socket layer, the chat lists and storage, as plain public
 * fields with accessors for some of them. ChatMessage.buildJson reads the credentials, the sender
 * profile, the target, the type fields, gift, content and chat2User from it. The other fields hold
 * what came in or the local delivery state. It is Serializable, so it can be passed whole, but for
 * that every object field's type must be serializable too.
 */
package com.cn.melritia.entity.im.forsocket;

import com.cn.melritia.entity.Chat2Act;
import com.cn.melritia.entity.Chat2User;
import com.cn.melritia.entity.Chat2Valentines;
import com.cn.melritia.entity.Chest;
import com.cn.melritia.entity.Gift;
import com.cn.melritia.entity.MedalLoveVo;
import com.cn.melritia.entity.UserDecorate;
import com.cn.melritia.entity.im.AnchorInfo2IM;
import com.cn.melritia.entity.im.CarPark;

import java.io.Serializable;
import java.util.List;

/**
 * One IM message as the app keeps it: the sender, what it carries (text, gift, chest, car, red
 * packet …), the target and its delivery state.
 */
public class MsgData implements Serializable {
	/**
	 * uid, sessionId and token are the credentials ChatMessage copies into every frame that has
	 * data.
	 */
	public String uid;
	public String sessionId;
	public String token;
	/**
	 * The sender profile: ChatMessage writes nickname, avatar, both levels, userType and carId
	 * into the "user" object of a chat frame.
	 */
	public String nickname;
	public String avatar;
	public String userLevel;
	public String anchorLevel;
	public int userType;
	public boolean ifOfficialUser;
	public List<UserDecorate> userDecorateList;
	public int carId;
	/**
	 * In a chat frame, content is sent only when gift is null; with a gift, the gift's own message
	 * text takes its place.
	 */
	public String content;
	/**
	 * type and msgType go out as the frame's "type" and "msgtype"; the one-argument constructor
	 * sets only type.
	 */
	public int type;
	public int msgType;
	public String msgId;
	/**
	 * Sent as "targetid" in a chat frame.
	 */
	public String targetId;
	public long datetime;
	/**
	 * status and decr have getters but no setters, so only direct field access sets them.
	 */
	public int status;
	public String decr;
	public String attachment;
	public String urlMsg;
	public String redPacketsId;
	public String mtMatureRoomId;
	public Gift gift;
	public Chest chest;
	public CarPark carPark;
	/**
	 * The receiver; when it is set, ChatMessage adds it to a chat frame as "to".
	 */
	public Chat2User chat2User;
	public Chat2User anchorUserInfo;
	public Chat2Act chat2Act;
	public Chat2Valentines chat2Valentines;
	public AnchorInfo2IM anchorInfo2IM;
	public MedalLoveVo medalLoveVo;
	public String timestamp;
	/**
	 * Local bookkeeping: ChatMessage writes none of unReadCount, isSend or isRead into a frame.
	 */
	public long unReadCount;
	public boolean isSend;
	public boolean isRead;

	/**
	 * Leaves every field at its default: null, 0 or false.
	 */
	public MsgData() {
	}

	public MsgData(int type) {
		this.type = type;
	}

	public String getUid() { return uid; }
	public void setUid(String uid) { this.uid = uid; }
	public String getNickname() { return nickname; }
	public void setNickname(String nickname) { this.nickname = nickname; }
	public String getAvatar() { return avatar; }
	public void setAvatar(String avatar) { this.avatar = avatar; }
	public String getUserLevel() { return userLevel; }
	public void setUserLevel(String userLevel) { this.userLevel = userLevel; }
	public String getAnchorLevel() { return anchorLevel; }
	public void setAnchorLevel(String anchorLevel) { this.anchorLevel = anchorLevel; }
	public int getUserType() { return userType; }
	public void setUserType(int userType) { this.userType = userType; }
	public boolean isIfOfficialUser() { return ifOfficialUser; }
	public void setIfOfficialUser(boolean ifOfficialUser) { this.ifOfficialUser = ifOfficialUser; }
	/**
	 * Returns the list itself, not a copy, so a caller that changes it changes this message; there
	 * is no setter, so only field access assigns it.
	 */
	public List<UserDecorate> getUserDecorateList() { return userDecorateList; }
	public int getCarId() { return carId; }
	public void setCarId(int carId) { this.carId = carId; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public int getType() { return type; }
	public void setType(int type) { this.type = type; }
	public int getMsgType() { return msgType; }
	public void setMsgType(int msgType) { this.msgType = msgType; }
	public String getMsgId() { return msgId; }
	public void setMsgId(String msgId) { this.msgId = msgId; }
	public String getTargetId() { return targetId; }
	public void setTargetId(String targetId) { this.targetId = targetId; }
	public long getDatetime() { return datetime; }
	public void setDatetime(long datetime) { this.datetime = datetime; }
	public String getTimestamp() { return timestamp; }
	public void setTimestamp(String timestamp) { this.timestamp = timestamp; }
	public int getStatus() { return status; }
	public String getDecr() { return decr; }
	public String getAttachment() { return attachment; }
	public void setAttachment(String attachment) { this.attachment = attachment; }
	public String getUrlMsg() { return urlMsg; }
	public void setUrlMsg(String urlMsg) { this.urlMsg = urlMsg; }
	public String getRedPacketsId() { return redPacketsId; }
	public void setRedPacketsId(String redPacketsId) { this.redPacketsId = redPacketsId; }
	public Gift getGift() { return gift; }
	public void setGift(Gift gift) { this.gift = gift; }
	public Chest getChest() { return chest; }
	public CarPark getCarPark() { return carPark; }
	public Chat2User getChat2User() { return chat2User; }
	public AnchorInfo2IM getAnchorInfo2IM() { return anchorInfo2IM; }
	public long getUnReadCount() { return unReadCount; }
	public void setUnReadCount(long unReadCount) { this.unReadCount = unReadCount; }
	public boolean isSend() { return isSend; }
	public void setIsSend(boolean isSend) { this.isSend = isSend; }
	public boolean isRead() { return isRead; }
	public void setIsRead(boolean isRead) { this.isRead = isRead; }
}
