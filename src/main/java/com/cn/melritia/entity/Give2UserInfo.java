/*
 * Pairs a user id with a user name in two public, mutable fields set by its only constructor.
 */
package com.cn.melritia.entity;

public class Give2UserInfo {
    public String userID;
    public String userName;

    public Give2UserInfo(String userID, String userName) {
        this.userID = userID;
        this.userName = userName;
    }
}
