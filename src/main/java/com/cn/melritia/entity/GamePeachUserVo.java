/*
 * Maps one user's entry in a peach game to and from JSON objects with single-letter keys, using
 * the json field and the put/get helpers inherited from JsonParseInterface. parseJson reads all
 * five keys a through e, including a nested list of GamePeachVo under c. The two builders each
 * send only part of the data: buildJson sends the room and the requested tree count, and
 * buildJson2Pick sends the user id and the room. Each builder replaces the inherited json field,
 * so that field holds whichever object was last built or parsed.
 */
package com.cn.melritia.entity;

import com.cn.melritia.entity.im.forhttp.JsonParseInterface;
import com.cn.melritia.entity.im.forhttp.JsonUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GamePeachUserVo extends JsonParseInterface{

    private String peachUserId;
    private String peachUserNickName;
    private List<GamePeachVo> gamePeachVoList;
    private String roomId;
    private int reqPeachTreeNum;

    @Override
    public JSONObject buildJson() {
        try {
            // A fresh object is created before the puts, so keys from an earlier parse or build do
            // not leak into this request.
            json = new JSONObject();
            put("d", roomId);
            put("e",reqPeachTreeNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public void parseJson(JSONObject json) {
        if (json != null) {
            // Stored first so the inherited getString and getInt calls below read from this
            // object.
            this.json = json;
            peachUserId = getString("a");
            peachUserNickName = getString("b");
            // The whole object is turned back into text and passed, with key c and the GamePeachVo
            // class, to JsonUtil.parseJSonList, which yields the nested list.
            gamePeachVoList = JsonUtil.parseJSonList(GamePeachVo.class, json.toString(), "c");
            roomId = getString("d");
            reqPeachTreeNum = getInt("e",0);
        }
    }

    @Override
    public String getShortName() {
        return GamePeachUserVo.class.getSimpleName().toLowerCase();
    }

    /**
     * Builds a request keyed a and d; unlike buildJson it carries the user id and leaves out
     * reqPeachTreeNum.
     */
    public JSONObject buildJson2Pick() {

        try {
            json = new JSONObject();
            put("a", peachUserId);
            put("d",roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public List<GamePeachVo> getGamePeachVoList() {
        return gamePeachVoList;
    }

    public String getPeachUserId() {
        return peachUserId;
    }

    public String getPeachUserNickName() {
        return peachUserNickName;
    }

    public int getReqPeachTreeNum() {
        return reqPeachTreeNum;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setGamePeachVoList(List gamePeachVoList) {
        this.gamePeachVoList = gamePeachVoList;
    }

    public void setPeachUserId(String peachUserId) {
        this.peachUserId = peachUserId;
    }

    public void setPeachUserNickName(String peachUserNickName) {
        this.peachUserNickName = peachUserNickName;
    }

    public void setReqPeachTreeNum(int reqPeachTreeNum) {
        this.reqPeachTreeNum = reqPeachTreeNum;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
