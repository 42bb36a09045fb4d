/*
 * Carries one peach-picking exchange: buildJson packs only the room ID under key "b" for the
 * request, and parseJson unpacks the reply's keys "a" through "r" into the fields, which callers
 * then read through the getters. Both methods go through the inherited json field, so building a
 * request replaces any reply stored there, and parsing replaces any request. parseJson passes 0 as
 * the default for every numeric key.
 */
package com.cn.melritia.entity;

import com.cn.melritia.entity.im.forhttp.JsonParseInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 摘桃参数
 */

public class PeachVo extends JsonParseInterface {

    private int peachGiftId = 0;
    private String roomId;
    private int level = 0;
    private int levelRenqi = 0;
    private int levelMeili = 0;
    private int currentRenqi = 0;
    private int currentMeili = 0;
    private int rank = 0;
    private int nextLevelExpSubstract = 0;
    private int levelExp = 0;
    private int currentExp = 0;
    private int pluckGiftNum = 0;
    private String pluckGiftName;
    private String isRipe;
    private int remainPackage;
    private int levelNymph = 0;//爱慕心动值等级经验
    private int currentNymph = 0;//主播当前获得的爱慕心动值
    private String isNymphRipe;

    /**
     * 构建摘桃请求的数据包
     */
    public JSONObject buildJson() {
        try {
            // A new object is made on each call, so a request carries only the room ID set through
            // setRoomId or a previous parseJson; if put throws, the trace is printed and the
            // object built so far is still returned.
            json = new JSONObject();
            put("b", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public void parseJson(JSONObject json) {
        // A null reply returns early and leaves every field holding its previous values.
        if (json == null)
            return;
        this.json = json;
        peachGiftId = getInt("a", 0);
        roomId = getString("b");
        level = getInt("c", 0);
        levelRenqi = getInt("d", 0);
        levelMeili = getInt("e", 0);
        currentRenqi = getInt("f", 0);
        currentMeili = getInt("g", 0);
        // Keys "p" and "q" are read here, out of alphabetical order; the order of these reads has
        // no effect because each one reads its own key.
        levelNymph = getInt("p", 0);
        currentNymph = getInt("q", 0);
        rank = getInt("h", 0);
        nextLevelExpSubstract = getInt("i", 0);
        levelExp = getInt("j", 0);
        currentExp = getInt("k", 0);
        pluckGiftNum = getInt("l", 0);
        pluckGiftName = getString("m");
        isRipe = getString("n");
        remainPackage = getInt("o", 0);
        isNymphRipe = getString("r");//是否成熟
    }

    @Override
    public String getShortName() {
        // Yields "peachvo", the lowercased simple class name.
        return PeachVo.class.getSimpleName().toLowerCase();
    }

    public int getPeachGiftId() {
        return peachGiftId;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getLevel() {
        return level;
    }

    public int getLevelRenqi() {
        return levelRenqi;
    }

    public int getLevelMeili() {
        return levelMeili;
    }

    public int getCurrentRenqi() {
        return currentRenqi;
    }

    public int getCurrentMeili() {
        return currentMeili;
    }

    public int getRank() {
        return rank;
    }

    public int getNextLevelExpSubstract() {
        return nextLevelExpSubstract;
    }

    public int getLevelExp() {
        return levelExp;
    }

    public int getCurrentExp() {
        return currentExp;
    }

    public int getPluckGiftNum() {
        return pluckGiftNum;
    }

    public String getPluckGiftName() {
        return pluckGiftName;
    }

    public String getIsRipe() {
        return isRipe;
    }

    public String getIsNymphRipe() {
        return isNymphRipe;
    }

    public int getLevelNymph() {
        return levelNymph;
    }

    public void setLevelNymph(int levelNymph) {
        this.levelNymph = levelNymph;
    }

    public int getCurrentNymph() {
        return currentNymph;
    }

    public void setCurrentNymph(int currentNymph) {
        this.currentNymph = currentNymph;
    }

    public int getRemainPackage() {
        return remainPackage;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
