/*
 * Holds one play-history record as plain private fields, each with a matching getter and setter;
 * unlike the other entities in this package it has no JSON building or parsing, so a record is
 * filled only through its setters.
 */
package com.cn.melritia.entity;

public class PlayHistoryBean {

    /**
     * Capitalised, unlike every other field here; it is reached only through getId and setId.
     */
    private int Id;
    private String userId;
    private String roomId;
    private String anchorId;
    private String anchorLevel;
    private String remark;
    /**
     * Kept as a String; nothing in this class parses or checks its format.
     */
    private String addTime;
    private String nickName;
    private String avatar;
    /**
     * An int rather than a boolean, and setIsSubmit stores any value without a range check.
     */
    private int isSubmit;

    public int getId() {
        return Id;
    }

    public String getUserId() {
        return userId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public String getAnchorLevel() {
        return anchorLevel;
    }

    public String getRemark() {
        return remark;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getIsSubmit() {
        return isSubmit;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public void setAnchorLevel(String anchorLevel) {
        this.anchorLevel = anchorLevel;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setIsSubmit(int isSubmit) {
        this.isSubmit = isSubmit;
    }
}
