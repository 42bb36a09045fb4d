/*
 * Holds one decoration item from a user's package. It is read from JSON keys "a" to "j" and passed
 * between Android components as a Parcelable. parseJson fills the fields and keeps the source
 * object in json, while buildJson sends only the decoration id. There are getters but no setters,
 * so fields change only through parseJson or unparceling.
 */
package com.cn.melritia.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.cn.melritia.entity.im.forhttp.JsonParseInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class DecoratePackageVo extends JsonParseInterface implements Parcelable {
    private int decorateId;
    private String name;
    private String lightenImg;
    private String grayImg;
    /**
     * isPeriod is an int read with default 0. status, lightDay and validDay stay as the strings
     * received, with no parsing.
     */
    private int isPeriod;
    private int number;
    private String status;
    private String lightDay;
    private String validDay;
    private String remark;

    public DecoratePackageVo() {
    }

    /**
     * Reads the ten values in the order writeToParcel writes them. Any change to one method must
     * be mirrored in the other.
     */
    protected DecoratePackageVo(Parcel in) {
        this.decorateId = in.readInt();
        this.name = in.readString();
        this.lightenImg = in.readString();
        this.grayImg = in.readString();
        this.isPeriod = in.readInt();
        this.number = in.readInt();
        this.status = in.readString();
        this.lightDay = in.readString();
        this.validDay = in.readString();
        this.remark = in.readString();
    }

    /**
     * Rebuilds instances through the protected Parcel constructor. newArray only allocates a typed
     * array.
     */
    public static final Creator CREATOR = new Creator() {

        public DecoratePackageVo createFromParcel(Parcel source) {
            return new DecoratePackageVo(source);
        }

        public DecoratePackageVo[] newArray(int size) {
            return new DecoratePackageVo[size];
        }
    };

    /**
     * Null input leaves the fields unchanged. json is stored before the getters run, and a missing
     * int key gives 0.
     */
    @Override
    public void parseJson(JSONObject json) {
        if (null != json) {
            this.json = json;
            this.decorateId = getInt("a", 0);
            this.name = getString("b");
            this.lightenImg = getString("c");
            this.grayImg = getString("d");
            this.isPeriod = getInt("e", 0);
            this.number = getInt("f", 0);
            this.status = getString("g");
            this.lightDay = getString("h");
            this.validDay = getString("i");
            this.remark = getString("j");
        }
    }

    @Override
    public String getShortName() {
        return DecoratePackageVo.class.getSimpleName().toLowerCase();
    }

    /**
     * Sends only decorateId under "a", the key parseJson reads it from. The new object replaces
     * any parsed json.
     */
    @Override
    public JSONObject buildJson() {
        try {
            json = new JSONObject();
            put("a", this.decorateId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public int getDecorateId() {
        return decorateId;
    }

    public String getName() {
        return name;
    }

    public String getLightenImg() {
        return lightenImg;
    }

    public String getGrayImg() {
        return grayImg;
    }

    public int getIsPeriod() {
        return isPeriod;
    }

    public int getNumber() {
        return number;
    }

    public String getStatus() {
        return status;
    }

    public String getLightDay() {
        return lightDay;
    }

    public String getValidDay() {
        return validDay;
    }

    public String getRemark() {
        return remark;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored. The field order must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.decorateId);
        dest.writeString(this.name);
        dest.writeString(this.lightenImg);
        dest.writeString(this.grayImg);
        dest.writeInt(this.isPeriod);
        dest.writeInt(this.number);
        dest.writeString(this.status);
        dest.writeString(this.lightDay);
        dest.writeString(this.validDay);
        dest.writeString(this.remark);
    }
}
