/*
 * Carries a user's account fields to and from JSON objects keyed by single letters. buildJson
 * writes userId, pwd, bindMobile, bindEmail and md5Code under a to e, buildJson2feedback writes
 * userId and msg under a and f, and parseJson reads a to e plus i into the fields. Each build call
 * replaces the inherited json field, so the object it returns holds only what that call wrote.
 */
package com.cn.melritia.entity.im.forhttp;

import org.json.JSONException;
import org.json.JSONObject;

public class UserBaseInfo extends JsonParseInterface {
    private String userId;
    private String pwd;
    private String bindMobile;
    private String icon;
    private String bindEmail;
    private String nickName;
    private String md5Code;
    private String msg;

    public UserBaseInfo() {
    }

    public JSONObject buildJson() {
        try {
            this.json = new JSONObject();
            this.put("a", this.userId);
            this.put("b", this.pwd);
            this.put("c", this.bindMobile);
            this.put("d", this.bindEmail);
            this.put("e", this.md5Code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // If a put throws JSONException, the trace is printed and the object is returned holding
        // only the keys written before the failure.
        return this.json;
    }

    public JSONObject buildJson2feedback() {
        try {
            this.json = new JSONObject();
            this.put("a", this.userId);
            this.put("f", this.msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return this.json;
    }

    public String getBindEmail() {
        return this.bindEmail;
    }

    public String getBindMobile() {
        return this.bindMobile;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getMd5Code() {
        return this.md5Code;
    }

    public String getMsg() {
        return this.msg;
    }

    public String getNickName() {
        return this.nickName;
    }

    public String getPwd() {
        return this.pwd;
    }

    /**
     * Yields userbaseinfo, the simple class name lower-cased.
     */
    public String getShortName() {
        return UserBaseInfo.class.getSimpleName().toLowerCase();
    }

    public String getUserId() {
        return this.userId;
    }

    /**
     * A null argument leaves every field and the stored json unchanged; icon and msg are never
     * read here, and nickName comes from key i, which neither build method writes.
     */
    public void parseJson(JSONObject json) {
        if(json != null) {
            this.json = json;
            this.userId = this.getString("a");
            this.pwd = this.getString("b");
            this.bindMobile = this.getString("c");
            this.bindEmail = this.getString("d");
            this.md5Code = this.getString("e");
            this.nickName = this.getString("i");
        }

    }

    public void setBindEmail(String bindEmail) {
        this.bindEmail = bindEmail;
    }

    public void setBindMobile(String bindMobile) {
        this.bindMobile = bindMobile;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMd5Code(String md5Code) {
        this.md5Code = md5Code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
