/*
 * Holds one vehicle record that arrives as JSON with the single-letter keys "a" to "t" and can be
 * passed between Android components as a Parcelable. There are two JSON readers. The static parse
 * builds a new object with the JSONObject opt methods. parseJson fills this instance through the
 * inherited getters and keeps the source object in the shared json field. Three builders each
 * replace json with a new object that holds only the keys one request needs. The Parcel
 * constructor has to read the twenty fields in exactly the order writeToParcel writes them.
 */
package com.cn.melritia.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.cn.melritia.entity.im.forhttp.JsonParseInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class CarVo extends JsonParseInterface implements Parcelable {

    private int carId;

    private String carName;

    private int carType;

    /**
     * Both amounts are doubles, and both readers default them to 0 when key "d" or "e" is absent.
     */
    private double carSpendGolds;

    private double carSpendMoney;

    private int carEffectiveDays;

    private String carComment;

    private String beginTime;

    private String endTime;

    private int status;

    private String sendUserId;

    private String receiveUserId;

    private int num;

    private String sendTime;

    private String sendComment;

    private int userCarPortId;

    private int inUse;

    private int remainDays;

    private String remainTimes;

    private String imageUrl;

    /**
     * Android uses CREATOR to rebuild objects from a Parcel. createFromParcel hands the parcel to
     * the protected constructor, and newArray only allocates a typed array.
     */
    public static final Creator CREATOR = new Creator() {

        public CarVo createFromParcel(Parcel source) {
            return new CarVo(source);
        }

        public CarVo[] newArray(int size) {
            return new CarVo[size];
        }
    };

    public CarVo() {
    }

    /**
     * Reads ints, doubles and strings in the same sequence writeToParcel writes them. If a field
     * is added or moved in only one of the two methods, every later read is shifted, for example a
     * string slot gets read as an int.
     */
    protected CarVo(Parcel in) {
        this.carId = in.readInt();
        this.carName = in.readString();
        this.carType = in.readInt();
        this.carSpendGolds = in.readDouble();
        this.carSpendMoney = in.readDouble();
        this.carEffectiveDays = in.readInt();
        this.carComment = in.readString();
        this.beginTime = in.readString();
        this.endTime = in.readString();
        this.status = in.readInt();
        this.sendUserId = in.readString();
        this.receiveUserId = in.readString();
        this.num = in.readInt();
        this.sendTime = in.readString();
        this.sendComment = in.readString();
        this.userCarPortId = in.readInt();
        this.inUse = in.readInt();
        this.remainDays = in.readInt();
        this.remainTimes = in.readString();
        this.imageUrl = in.readString();
    }

    /**
     * Returns null for null input. A missing int or double key becomes 0, and a missing string key
     * becomes "" through optString. Unlike parseJson, this leaves the inherited json field unset
     * on the new object.
     */
    public static CarVo parse(JSONObject object) {
        if (null == object) {
            return null;
        }
        CarVo vo = new CarVo();
        // The key letters here must match parseJson, because both read the same server format.
        // Changing one mapping means changing the other.
        vo.carId = object.optInt("a", 0);
        vo.carName = object.optString("b");
        vo.carType = object.optInt("c", 0);
        vo.carSpendGolds = object.optDouble("d", 0);
        vo.carSpendMoney = object.optDouble("e", 0);
        vo.carEffectiveDays = object.optInt("f", 0);
        vo.carComment = object.optString("g");
        vo.beginTime = object.optString("h");
        vo.endTime = object.optString("i");
        vo.status = object.optInt("j", 0);
        vo.sendUserId = object.optString("k");
        vo.receiveUserId = object.optString("l");
        vo.num = object.optInt("m", 0);
        vo.sendTime = object.optString("n");
        vo.sendComment = object.optString("o");
        vo.userCarPortId = object.optInt("p", 0);
        vo.inUse = object.optInt("q", 0);
        vo.remainDays = object.optInt("r", 0);
        vo.remainTimes = object.optString("s");
        vo.imageUrl = object.optString("t");
        return vo;
    }

    /**
     * Sends only carId under "a". Assigning a new JSONObject discards whatever object parseJson
     * stored. If a put fails, the partly filled object is still returned after the stack trace is
     * printed.
     */
    @Override
    public JSONObject buildJson() {
        try {
            json = new JSONObject();
            put("a", carId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Identifies the owned vehicle by userCarPortId under "p", the same key parseJson reads that
     * field from, rather than by carId.
     */
    public JSONObject buildJson2Use() {
        try {
            json = new JSONObject();
            put("p", userCarPortId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Sends the vehicle id under "a" and the recipient id under "l", matching the keys parseJson
     * uses for carId and receiveUserId.
     */
    public JSONObject buildJson2Give() {
        try {
            json = new JSONObject();
            put("a", carId);
            put("l", receiveUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Null input leaves every field as it was. json is stored before the getters run because they
     * are given only a key and a default, and missing numeric keys become 0.
     */
    @Override
    public void parseJson(JSONObject json) {
        if (null != json) {
            this.json = json;
            this.carId = getInt("a", 0);
            this.carName = getString("b");
            this.carType = getInt("c", 0);
            this.carSpendGolds = getDouble("d", 0);
            this.carSpendMoney = getDouble("e", 0);
            this.carEffectiveDays = getInt("f", 0);
            this.carComment = getString("g");
            this.beginTime = getString("h");
            this.endTime = getString("i");
            this.status = getInt("j", 0);
            this.sendUserId = getString("k");
            this.receiveUserId = getString("l");
            this.num = getInt("m", 0);
            this.sendTime = getString("n");
            this.sendComment = getString("o");
            this.userCarPortId = getInt("p", 0);
            this.inUse = getInt("q", 0);
            this.remainDays = getInt("r", 0);
            this.remainTimes = getString("s");
            this.imageUrl = getString("t");
        }
    }

    /**
     * Returns "carvo", the class's simple name in lower case.
     */
    @Override
    public String getShortName() {
        return CarVo.class.getSimpleName().toLowerCase();
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public int getCarType() {
        return carType;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public double getCarSpendGolds() {
        return carSpendGolds;
    }

    public void setCarSpendGolds(double carSpendGolds) {
        this.carSpendGolds = carSpendGolds;
    }

    public double getCarSpendMoney() {
        return carSpendMoney;
    }

    public void setCarSpendMoney(double carSpendMoney) {
        this.carSpendMoney = carSpendMoney;
    }

    public int getCarEffectiveDays() {
        return carEffectiveDays;
    }

    public void setCarEffectiveDays(int carEffectiveDays) {
        this.carEffectiveDays = carEffectiveDays;
    }

    public String getCarComment() {
        return carComment;
    }

    public void setCarComment(String carComment) {
        this.carComment = carComment;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getReceiveUserId() {
        return receiveUserId;
    }

    public void setReceiveUserId(String receiveUserId) {
        this.receiveUserId = receiveUserId;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getSendComment() {
        return sendComment;
    }

    public void setSendComment(String sendComment) {
        this.sendComment = sendComment;
    }

    public int getUserCarPortId() {
        return userCarPortId;
    }

    public void setUserCarPortId(int userCarPortId) {
        this.userCarPortId = userCarPortId;
    }

    public int getInUse() {
        return inUse;
    }

    public void setInUse(int inUse) {
        this.inUse = inUse;
    }

    public int getRemainDays() {
        return remainDays;
    }

    public void setRemainDays(int remainDays) {
        this.remainDays = remainDays;
    }

    public String getRemainTimes() {
        return remainTimes;
    }

    public void setRemainTimes(String remainTimes) {
        this.remainTimes = remainTimes;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Returns 0 because the parcel holds only primitives and strings, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored. The write order here is the contract the Parcel constructor
     * reads against.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.carId);
        dest.writeString(this.carName);
        dest.writeInt(this.carType);
        dest.writeDouble(this.carSpendGolds);
        dest.writeDouble(this.carSpendMoney);
        dest.writeInt(this.carEffectiveDays);
        dest.writeString(this.carComment);
        dest.writeString(this.beginTime);
        dest.writeString(this.endTime);
        dest.writeInt(this.status);
        dest.writeString(this.sendUserId);
        dest.writeString(this.receiveUserId);
        dest.writeInt(this.num);
        dest.writeString(this.sendTime);
        dest.writeString(this.sendComment);
        dest.writeInt(this.userCarPortId);
        dest.writeInt(this.inUse);
        dest.writeInt(this.remainDays);
        dest.writeString(this.remainTimes);
        dest.writeString(this.imageUrl);
    }
}
