/*
 * Carries a payment order to and from JSON. toJson writes only the amount under "a"; parse reads
 * the amount from "a" and the order key from "b". parse returns null for null input, and missing
 * fields give 0 and an empty string.
 */
package com.cn.garvelio.wx;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付订单：请求带金额（分），返回带订单号
 */
public class WechatPayvo {
    private static final String KEY = "wechatpayvo";
    private long amount;
    private String orderKey;

    public static String getKey() {
        return KEY;
    }

    public static WechatPayvo parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        WechatPayvo vo = new WechatPayvo();
        vo.amount = json.optLong("a");
        vo.orderKey = json.optString("b");
        return vo;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public String getOrderKey() {
        return orderKey;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("a", amount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
