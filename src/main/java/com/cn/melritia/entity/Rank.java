/*
 * Carries a leaderboard query: the caller sets typeId and kind, then sends the object from
 * buildJson, or from buildJson2UserId when a target user ID under key "w" must be added. parseJson
 * reads the same three keys back, and every build method replaces the inherited json field.
 */
package com.cn.melritia.entity;

import com.cn.melritia.entity.im.forhttp.JsonParseInterface;

import org.json.JSONException;
import org.json.JSONObject;

// 获取排行榜
// 参数封装
public class Rank extends JsonParseInterface {
    private int typeId;// (int)2:日排行榜,3:周排行榜,4:月排行榜,5:本直播间贡献榜,6:本直播间排行榜,7.守护排行榜,8.守护我的列表 11.挖矿/16.跑酷记录表
    private String kind;// (String)0:主播,1:富豪,2:点歌,3:倒计时
    private String toUserId;

    @Override
    public String getShortName() {
        return Rank.class.getSimpleName().toLowerCase();
    }

    @Override
    public void parseJson(JSONObject json) {
        if (json == null)
            return;
        this.json = json;
        // Unlike the other entities, the default passed for this key is 1, while an instance that
        // is never parsed keeps typeId at 0.
        typeId = getInt("a", 1);
        kind = getString("b");
        toUserId = getString("w");
    }

    @Override
    public JSONObject buildJson() {
        try {
            json = new JSONObject();
            put("a", typeId);
            put("b", kind);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public JSONObject buildJson2UserId() {
        try {
            json = new JSONObject();
            put("a", typeId);
            put("b", kind);
            put("w", toUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String toString() {
        // Leaves out toUserId, so two Rank objects that differ only in target user print the same.
        return "Rank{" +
                "typeId=" + typeId +
                ", kind='" + kind + '\'' +
                '}';
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }
}
