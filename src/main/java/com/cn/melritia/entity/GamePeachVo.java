/*
 * Holds one peach's state parsed from JSON keys d, h, i and j, with ripeness and the plucked flag
 * kept as strings. Only peachOrder is written back, under key i, so a built object identifies a
 * peach by its order alone.
 */
package com.cn.melritia.entity;

import com.cn.melritia.entity.im.forhttp.JsonParseInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class GamePeachVo extends JsonParseInterface {
    private int peachLevel;
    private String isRipe;
    private int peachOrder;
    private String isHavePluck;//是否有人摘过

    @Override
    public JSONObject buildJson() {
        try {
            json = new JSONObject();
            // Uses the same key i that parseJson reads peachOrder from, so a parsed order
            // round-trips unchanged.
            put("i", peachOrder);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public void parseJson(JSONObject json) {
        if (json != null) {
            // Assigned before the reads below so the inherited getters look up keys in this
            // object.
            this.json = json;
            peachLevel = getInt("d", 0);
            isRipe = getString("h");
            peachOrder = getInt("i", 0);
            isHavePluck = getString("j");
        }
    }

    @Override
    public String getShortName() {
        return GamePeachVo.class.getSimpleName().toLowerCase();
    }

    public String getIsHavePluck() {
        return isHavePluck;
    }

    public String getIsRipe() {
        return isRipe;
    }

    public int getPeachLevel() {
        return peachLevel;
    }

    public int getPeachOrder() {
        return peachOrder;
    }

    public void setIsHavePluck(String isHavePluck) {
        this.isHavePluck = isHavePluck;
    }

    public void setIsRipe(String isRipe) {
        this.isRipe = isRipe;
    }

    public void setPeachLevel(int peachLevel) {
        this.peachLevel = peachLevel;
    }

    public void setPeachOrder(int peachOrder) {
        this.peachOrder = peachOrder;
    }
}
