/*
 * Describes a gift, parsing thirteen single-letter keys a through m and offering three builders
 * for different requests. buildJson sends the id and count under a and b, buildJson2GetList sends
 * only desc under g, and buildJson2Msg uses the readable keys id, num and type. chargeType is sent
 * but never parsed, so it is only known when set through a constructor or setter. Each builder
 * replaces the inherited json field before filling it.
 */
package com.cn.melritia.entity;

import com.cn.melritia.entity.im.forhttp.JsonParseInterface;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Gift extends JsonParseInterface implements Serializable {

    private String giftId;//礼物id
    private int num;//礼物数量
    private String name;//礼物名称
    private String image;
    private String info;
    private int price;
    private String desc;
    private Long userPoint;
    private int diamond;
    private int chargeType;
    private Long price2RMB;
    private Long anchorPoint;
    private Long renqi;
    private Long goddessValue;

    public Gift() {
    }

    public Gift(String giftId) {
        this.giftId = giftId;
    }

    /**
     * Sets three fields only; the other int fields stay 0 and the Long fields stay null until
     * parsed or set.
     */
    public Gift(String giftId, int price, String name) {
        this.giftId = giftId;
        this.name = name;
        this.price = price;
    }


    @Override
    public JSONObject buildJson() {
        try {
            json = new JSONObject();
            // Concatenating with the empty string sends both values as text, so num 3 goes out as
            // "3" rather than the number 3.
            put("a", "" + giftId);
            put("b", "" + num);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }


    /**
     * Sets twelve fields but neither num nor desc, which stay 0 and null.
     */
    public Gift(
            String giftId,
            String name,
            String image,
            String info,
            int price,
            Long userPoint,
            int diamond,
            int chargeType,
            Long price2RMB,
            Long anchorPoint,
            Long renqi,
            Long goddessValue) {
        this.giftId = giftId;
        this.name = name;
        this.image = image;
        this.info = info;
        this.price = price;
        this.userPoint = userPoint;
        this.diamond = diamond;
        this.chargeType = chargeType;
        this.price2RMB = price2RMB;
        this.anchorPoint = anchorPoint;
        this.renqi = renqi;
        this.goddessValue = goddessValue;
    }

    @Override
    public void parseJson(JSONObject json) {
        if (json != null) {
            // Stored before reading so every inherited getter below looks up keys in this object.
            this.json = json;
            giftId = getString("a");
            num = getInt("b", 0);
            name = getString("c");
            image = getString("d");
            info = getString("e");
            price = getInt("f", 0);
            desc = getString("g");
            userPoint = getLong("h", 0L);
            diamond = getInt("i", 0);
            price2RMB = getLong("j", 0L);
            anchorPoint = getLong("k", 0L);
            renqi = getLong("l", 0L);
            goddessValue = getLong("m", 0L);
        }
    }

    @Override
    public String getShortName() {
        return Gift.class.getSimpleName().toLowerCase();
    }

    /**
     * Sends desc alone under g, the same key parseJson reads desc from.
     */
    public JSONObject buildJson2GetList() {
        try {
            json = new JSONObject();
            put("g", desc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Keys here are full words rather than letters, and type carries chargeType, which parseJson
     * never fills.
     */
    public JSONObject buildJson2Msg() {
        try {
            json = new JSONObject();
            put("id", "" + giftId);
            put("num", "" + num);
            put("type", "" + chargeType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public Long getAnchorPoint() {
        return anchorPoint;
    }

    public int getChargeType() {
        return chargeType;
    }

    public String getDesc() {
        return desc;
    }

    public int getDiamond() {
        return diamond;
    }

    public String getGiftId() {
        return giftId;
    }

    public Long getGoddessValue() {
        return goddessValue;
    }

    public String getImage() {
        return image;
    }

    public String getInfo() {
        return info;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public int getPrice() {
        return price;
    }

    public Long getPrice2RMB() {
        return price2RMB;
    }

    public Long getRenqi() {
        return renqi;
    }

    public long getUserPoint() {
        return userPoint;
    }

    public void setAnchorPoint(Long anchorPoint) {
        this.anchorPoint = anchorPoint;
    }

    public void setChargeType(int chargeType) {
        this.chargeType = chargeType;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setGoddessValue(Long goddessValue) {
        this.goddessValue = goddessValue;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setPrice2RMB(Long price2RMB) {
        this.price2RMB = price2RMB;
    }

    public void setRenqi(Long renqi) {
        this.renqi = renqi;
    }

    /**
     * With two overloads, a primitive argument picks this one and a Long argument picks the next;
     * both end in the same Long field, the primitive being autoboxed.
     */
    public void setUserPoint(long userPoint) {
        this.userPoint = userPoint;
    }

    public void setUserPoint(Long userPoint) {
        this.userPoint = userPoint;
    }

    /**
     * Prints seven of the fourteen fields; the point, diamond, charge type, price-in-money,
     * popularity and goddess values are left out.
     */
    @Override
    public String toString() {
        return "Gift{" +
                "giftId=" + giftId +
                ", num=" + num +
                ", name='" + name + '\'' +
                ", image='" + image + '\'' +
                ", info='" + info + '\'' +
                ", price=" + price +
                ", desc='" + desc + '\'' +
                '}';
    }
}
