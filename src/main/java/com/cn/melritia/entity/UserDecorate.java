/*
 * Carries one user decoration as an ID and image URL; build and parse use the same full-word keys
 * "id" and "imgUrl" rather than single letters, so what buildJson writes is what parseJson reads.
 */
package com.cn.melritia.entity;

import com.cn.melritia.entity.im.forhttp.JsonParseInterface;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户装饰信息
 *
 */
public class UserDecorate extends JsonParseInterface implements Serializable{

    public String id;//（string）1
    public String imgUrl;//（string） 1.png

    /**
     * 构建用户装饰的数据包
     */
    public JSONObject buildJson()
    {
        try {
            json = new JSONObject();
            put("id", id);
            put("imgUrl", imgUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    @Override
    public void parseJson(JSONObject json) {
        if(json == null)
            return;
        this.json = json;
        // The public fields can also be set directly, bypassing parseJson.
        this.id = getString("id");
        this.imgUrl = getString("imgUrl");
    }

    @Override
    public String getShortName() {
        return UserDecorate.class.getSimpleName().toLowerCase();
    }

}
