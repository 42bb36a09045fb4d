/*
 * Holds one game round. buildJson sends the request (game id, player, room, game type), and
 * parseJson reads the server's result into the same object. The request keys "a", "k", "s" and "e"
 * map to the same fields in both directions, so a parsed reply overwrites the request values.
 * parseJson fills only part of the declared fields.
 */
package com.cn.melritia.entity;

import com.cn.common.log.Logger;
import com.cn.melritia.entity.im.forhttp.JsonParseInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class GameHitEggVo extends JsonParseInterface {

    private int gameId;
    private int gameType;

    private int isBilling;
    private int isUse;

    private String playUserId;
    private String roomId;
    private String playAnchorUserId;

    private String prizeItemTitle;
    private String prizeItemDesc;
    private String prizeRate;

    private int prizeType;
    private String prizeId;
    private String prizeValue;
    private int spendGold;
    private int prizeGold;
    private int prizeCarId;
    private int userValue;
    private int toUserVal;
    private String playGameResult;

    public GameHitEggVo() {
    }

    /**
     * Sets three of the four values buildJson sends. gameId stays 0 unless setGameId is called.
     */
    public GameHitEggVo(String playUserId, String roomId, int gameType) {
        this.playUserId = playUserId;
        this.roomId = roomId;
        this.gameType = gameType;
    }

    /**
     * Sends four keys. "e" carries gameType, the same key parseJson reads it back from.
     */
    @Override
    public JSONObject buildJson() {

        try {
            json = new JSONObject();
            put("a", gameId);
            put("k", playUserId);
            put("s", roomId);
            put("e", gameType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * The argument goes to Logger.log before the null check, so null inputs are logged too.
     * Missing int keys give 0.
     */
    @Override
    public void parseJson(JSONObject json) {
        Logger.log("xxx", json);
        if (null != json) {
            this.json = json;
            this.gameId = getInt("a", 0);
            this.spendGold = getInt("d", 0);
            this.gameType = getInt("e", 0);
            this.prizeCarId = getInt("h", 0);
            this.prizeGold = getInt("i", 0);
            this.playUserId = getString("k");
            this.isUse = getInt("n", 0);
            this.userValue = getInt("p", 0);
            this.toUserVal = getInt("q", 0);
            this.isBilling = getInt("r", 0);
            this.roomId = getString("s");
            this.prizeType = getInt("v", 0);
            this.prizeValue = getString("w");
        }
    }

    /**
     * Returns the fixed "gamevo", not the lower-cased simple name "gamehiteggvo" that would follow
     * the pattern of the other classes.
     */
    @Override
    public String getShortName() {
        return "gamevo";
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    /**
     * spendGold has no setter. It comes only from key "d" in parseJson.
     */
    public int getSpendGold() {
        return spendGold;
    }

    public int getGameType() {
        return gameType;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public int getIsBilling() {
        return isBilling;
    }

    public void setIsBilling(int isBilling) {
        this.isBilling = isBilling;
    }

    public int getIsUse() {
        return isUse;
    }

    public void setIsUse(int isUse) {
        this.isUse = isUse;
    }

    public String getPlayUserId() {
        return playUserId;
    }

    public void setPlayUserId(String playUserId) {
        this.playUserId = playUserId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getPrizeType() {
        return prizeType;
    }

    public void setPrizeType(int prizeType) {
        this.prizeType = prizeType;
    }

    public String getPrizeValue() {
        return prizeValue;
    }

    public void setPrizeValue(String prizeValue) {
        this.prizeValue = prizeValue;
    }
}
