/*
 * Wraps the user info JSON and returns that same object from toJson; getKey always returns one
 * fixed string.
 */
package com.cn.garvelio.qq;

import org.json.JSONObject;

/**
 * QQ互联返回的用户信息（昵称、头像等），登录时原样交给服务器
 */
public class QQConnectUserInfoVo {
    private JSONObject userInfo;

    public QQConnectUserInfoVo(JSONObject userInfo) {
        this.userInfo = userInfo;
    }

    public String getKey() {
        return "qqconnectuserinfovo";
    }

    public JSONObject toJson() {
        return userInfo;
    }
}
