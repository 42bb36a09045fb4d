/*
 * Holds a medal's image URL, validity string and type, written and read under the same readable
 * keys type, imgUrl and validDate, so an object built by buildJson parses back to the same values.
 * parseJson passes 1, not 0, as the second argument when reading type.
 */
package com.cn.melritia.entity;

import com.cn.melritia.entity.im.forhttp.JsonParseInterface;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 靓丽勋章
 */

public class MedalLoveVo extends JsonParseInterface implements Serializable{

    /**
     * Public fields, so callers read and write them directly with no getters or setters.
     */
    public String imgUrl;
    public String validDate;//有效期
    public int type;

    @Override
    public String getShortName() {
        return MedalLoveVo.class.getSimpleName().toLowerCase();
    }

    @Override
    public JSONObject buildJson() {
        try {
            // Replaces the inherited json field before writing, so each call starts from an empty
            // object.
            json = new JSONObject();
            put("type",type);
            put("imgUrl",imgUrl);
            put("validDate",validDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public void parseJson(JSONObject json) {
        if (json != null) {
            this.json = json;
            type = getInt("type",1);    //类型
            imgUrl = getString("imgUrl");
            validDate = getString("validDate");

        }
    }
}
