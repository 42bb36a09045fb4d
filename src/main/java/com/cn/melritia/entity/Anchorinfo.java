/*
 * Holds one anchor or user record that moves between single-letter JSON keys, Android Parcels and
 * the app's screens. parseJson fills every field, including the two nested lists, while buildJson
 * writes back only keys a to z, and each buildJson2 method writes a small subset for one request.
 * Every build method replaces the inherited json field, so that field holds whichever object was
 * most recently built or parsed. The Parcel constructor and writeToParcel must handle the same
 * fields in the same order for CREATOR to rebuild an equal copy.
 */
package com.cn.melritia.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.cn.melritia.entity.im.forhttp.JsonParseInterface;
import com.cn.melritia.entity.im.forhttp.JsonUtil;

import java.util.List;

import org.json.JSONObject;

public class Anchorinfo extends JsonParseInterface implements Parcelable {
    /**
     * userId through district are written and read under JSON keys a to z in declaration order, so
     * userId is a, roomId is b, index is g and district is z.
     */
    private String userId;
    private String roomId;
    private String showImg;
    private String nickName;
    private int audienceCount;
    private String code;
    private int index;
    private String remark;
    private int status;
    private int attention;
    private int attentionCount;
    private String sex;
    private String brithday;
    private String address;
    private String anchorLevel;
    private String icon;
    private long sum;
    private String addTime;
    private int visitNum;
    private long gold;
    private String toUserId;
    private String userLevel;
    private int toAttentionCount;
    private String province;//省份
    private String city;
    private String district;
    /**
     * sexInt and every field below it come from keys a1 and a3 to a19, which only parseJson reads,
     * so another copy gets them only through parseJson or a Parcel.
     */
    private int sexInt;
    private String isDecorated;//"a3": "是否佩戴了靓号"
    private long spendGoldsCount;//"a4": "总消费的金额",
    private String levelImage;//"a5": "等级图片",
    private String levelTitle;//"a6": "等级称号",
    private String carImage;//"a7": "座驾图片",
    private String carId;//"a8": "当前座驾ID",
    private String constellatory;//"a9": "星座",
    private String isForbidSpeak;//"a10": "是否被禁言",
    private long renqi;//"a11": "人气值",
    private String isGoddessDecorated;//"a12": "女神认证",
    private long userExp;//"a13": "富豪经验",
    private long anchorExp;//"a14": "主播经验",
    private long nextLevelUserExp;//"a15": "下个富豪级别所需经验",
    private long nextLevelAnchorExp;//"a16": "下个主播级别所需经验",
    /**
     * Raw lists: parseJson fills decorateList with DecoratePackageVo items from a17 and carList
     * with CarVo items from a18, and the Parcel constructor reads them back with those classes'
     * loaders.
     */
    private List decorateList;//"a17": "当前佩带的装扮",
    private List carList;//"a18": "拥有的座驾"
    private String isVideo;//"a19": "直播类型",

    /**
     * Rebuilds instances through the package-private Parcel constructor, so the field order there
     * decides what each value lands in.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public Anchorinfo createFromParcel(Parcel in) {
            return new Anchorinfo(in);
        }

        @Override
        public Anchorinfo[] newArray(int size) {
            return new Anchorinfo[size];
        }
    };

    public List getDecorateList() {
        return decorateList;
    }

    public List getCarList() {
        return carList;
    }

    /**
     * Puts the 26 fields userId to district under keys a to z into a new JSONObject, stores it in
     * the inherited json field and returns it; if a put throws, the catch only logs it and the
     * partly filled object is returned.
     */
    @Override
    public JSONObject buildJson() {
        try {
            json = new JSONObject();
            json.put("a", userId);
            json.put("b", roomId);
            json.put("c", showImg);
            json.put("d", nickName);
            json.put("e", audienceCount);
            json.put("f", code);
            json.put("g", index);
            json.put("h", remark);
            json.put("i", status);
            json.put("j", attention);
            json.put("k", attentionCount);
            json.put("l", sex);
            json.put("m", brithday);
            // org.json's put with a null value leaves the key out, but concatenation turns a null
            // address into the text "null", so key n is present even when address is unset.
            json.put("n", address + "");
            json.put("o", anchorLevel);
            json.put("p", icon);
            json.put("q", sum);
            json.put("r", addTime);
            json.put("s", visitNum);
            json.put("t", gold);
            json.put("u", toUserId);
            json.put("v", userLevel);
            json.put("w", toAttentionCount);
            json.put("x", province);
            json.put("y", city);
            json.put("z", district);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Only roomId under key b; the previous contents of json are discarded.
     */
    public JSONObject buildJson2RoomID() {
        try {
            json = new JSONObject();
            json.put("b", roomId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Only code under key f.
     */
    public JSONObject buildJson2Search() {
        try {
            json = new JSONObject();
            json.put("f", code);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * Only userId under key a.
     */
    public JSONObject buildJson2GetInfo() {
        try {
            json = new JSONObject();
            json.put("a", userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * userId under a and the attention int under j, written as is, 0 included.
     */
    public JSONObject buildJson2Attention() {
        try {
            json = new JSONObject();
            json.put("a", userId);
            json.put("j", attention);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * userId, roomId and addTime under the same keys a, b and r that buildJson and parseJson use
     * for them.
     */
    public JSONObject buildJson2CheckInBrowse() {
        try {
            json = new JSONObject();
            json.put("a", userId);
            json.put("b", roomId);
            json.put("r", addTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * userId and roomId under a and b.
     */
    public JSONObject buildJson2Gift() {
        try {
            json = new JSONObject();
            json.put("a", userId);
            json.put("b", roomId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Same content as buildJson2RoomID: only roomId under b.
     */
    public JSONObject buildJson2Contribute() {
        try {
            json = new JSONObject();
            json.put("b", roomId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * userId, roomId and anchorLevel under a, b and o.
     */
    public JSONObject buildJson2Carport() {
        try {
            json = new JSONObject();
            json.put("a", userId);
            json.put("b", roomId);
            json.put("o", anchorLevel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Uses the runtime class, so this returns "anchorinfo" here but a subclass's own lowercased
     * simple name when called on a subclass.
     */
    @Override
    public String getShortName() {
        return this.getClass().getSimpleName().toLowerCase();
    }

    @Override
    public void parseJson(JSONObject json) {
        if (json != null) {
            this.json = json;
            this.userId = this.getString("a");
            this.roomId = this.getString("b");
            this.showImg = this.getString("c");
            this.nickName = this.getString("d");
            // With the 0 default, an absent e key and an audience count of zero leave
            // audienceCount in the same state.
            this.audienceCount = this.getInt("e", 0);
            this.code = this.getString("f");
            this.index = this.getInt("g", 0);
            this.remark = this.getString("h");
            this.status = this.getInt("i", 0);
            this.attention = this.getInt("j", 0);
            this.attentionCount = this.getInt("k", 0);
            this.sex = this.getString("l");
            this.brithday = this.getString("m");
            this.address = this.getString("n");
            this.anchorLevel = this.getString("o");
            this.icon = this.getString("p");
            this.sum = this.getLong("q", 0L);
            this.addTime = this.getString("r");
            this.visitNum = this.getInt("s", 0);
            this.gold = this.getLong("t", 0L);
            this.toUserId = this.getString("u");
            this.userLevel = this.getString("v");
            this.toAttentionCount = this.getInt("w", 0);
            this.province = this.getString("x");
            this.city = this.getString("y");
            this.district = this.getString("z");
            // buildJson never writes a1, so parsing that method's output sets sexInt to 0.
            this.sexInt = this.getInt("a1", 0);
            this.isDecorated = this.getString("a3");
            this.spendGoldsCount = this.getLong("a4", 0L);//"a4": "总消费的金额",
            this.levelImage = this.getString("a5");//"a5": "等级图片",
            this.levelTitle = this.getString("a6");//"a6": "等级称号",
            this.carImage = this.getString("a7");//"a7": "座驾图片",
            this.carId = this.getString("a8");//"a8": "当前座驾ID",
            this.constellatory = this.getString("a9");//"a9": "星座",
            this.isForbidSpeak = this.getString("a10");//"a10": "是否被禁言",
            this.renqi = this.getLong("a11", 0L);//"a11": "人气值",
            this.isGoddessDecorated = this.getString("a12");//"a12": "女神认证",
            this.userExp = this.getLong("a13", 0L);//"a13": "富豪经验",
            this.anchorExp = this.getLong("a14", 0L);//"a14": "主播经验",
            this.nextLevelUserExp = this.getLong("a15", 0L);//"a15": "下个富豪级别所需经验",
            this.nextLevelAnchorExp = this.getLong("a16", 0L);//"a16": "下个主播级别所需经验",
            // JsonUtil is handed the whole object as text plus the key a17 and returns the parsed
            // list; the object is serialized again for the a18 call.
            decorateList = JsonUtil.parseJSonList(DecoratePackageVo.class, json.toString(), "a17");//"a17": "当前佩带的装扮",
            carList = JsonUtil.parseJSonList(CarVo.class, json.toString(), "a18");//"a18": "拥有的座驾"
            // isVideo is filled from JSON and is also written to and read from the parcel, so
            // it survives when the object is passed through a Parcel.
            this.isVideo = this.getString("a19");
        }
    }

    public int getIndex() {
        return index;
    }

    public String getCity() {
        return city;
    }

    public String getCode() {
        return code;
    }

    public String getIcon() {
        return icon;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getBrithday() {
        return brithday;
    }

    public String getNickName() {
        return nickName;
    }

    public int getAudienceCount() {
        return audienceCount;
    }

    public String getSex() {
        return sex;
    }

    public int getAttentionCount() {
        return attentionCount;
    }

    public String getUserId() {
        return userId;
    }

    public int getAttention() {
        return attention;
    }

    public String getShowImg() {
        return showImg;
    }

    public long getSum() {
        return sum;
    }

    public String getAddress() {
        return address;
    }

    public String getProvince() {
        return province;
    }

    public String getAnchorLevel() {
        return anchorLevel;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public String getDistrict() {
        return district;
    }

    public int getVisitNum() {
        return visitNum;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getRemark() {
        return remark;
    }

    public int getToAttentionCount() {
        return toAttentionCount;
    }

    public long getGold() {
        return gold;
    }

    public int getStatus() {
        return status;
    }

    public int getSexInt() {
        return sexInt;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setBrithday(String brithday) {
        this.brithday = brithday;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public void setShowImg(String showImg) {
        this.showImg = showImg;
    }

    public void setSum(long sum) {
        this.sum = sum;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setAnchorLevel(String anchorLevel) {
        this.anchorLevel = anchorLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setAttentionCount(int attentionCount) {
        this.attentionCount = attentionCount;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setGold(long gold) {
        this.gold = gold;
    }

    public void setAudienceCount(int audienceCount) {
        this.audienceCount = audienceCount;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setVisitNum(int visitNum) {
        this.visitNum = visitNum;
    }

    public void setToAttentionCount(int toAttentionCount) {
        this.toAttentionCount = toAttentionCount;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public String toString() {
        // Covers only userId through sum; addTime, gold, the location fields and every a-key extra
        // are left out of the text.
        return "Anchorinfo{" +
                "userId='" + userId + '\'' +
                ", roomId='" + roomId + '\'' +
                ", showImg='" + showImg + '\'' +
                ", nickName='" + nickName + '\'' +
                ", audienceCount=" + audienceCount +
                ", code='" + code + '\'' +
                ", index=" + index +
                ", remark='" + remark + '\'' +
                ", status=" + status +
                ", attention=" + attention +
                ", attentionCount=" + attentionCount +
                ", sex='" + sex + '\'' +
                ", brithday='" + brithday + '\'' +
                ", address='" + address + '\'' +
                ", anchorLevel='" + anchorLevel + '\'' +
                ", icon='" + icon + '\'' +
                ", sum=" + sum +
                '}';
    }

    public String getIsDecorated() {
        return isDecorated;
    }

    public String getConstellatory() {
        return constellatory;
    }

    public String getIsForbidSpeak() {
        return isForbidSpeak;
    }

    public long getRenqi() {
        return renqi;
    }

    public String getIsGoddessDecorated() {
        return isGoddessDecorated;
    }

    public long getUserExp() {
        return userExp;
    }

    public long getAnchorExp() {
        return anchorExp;
    }

    public long getNextLevelUserExp() {
        return nextLevelUserExp;
    }

    public long getNextLevelAnchorExp() {
        return nextLevelAnchorExp;
    }

    public void setIsDecorated(String isDecorated) {
        this.isDecorated = isDecorated;
    }

    public String getIsVideo() {
        return isVideo;
    }

    public void setIsVideo(String isVideo) {
        this.isVideo = isVideo;
    }

    public String getCarId() {
        return carId;
    }

    /**
     * Leaves Strings and Lists null and numbers 0 until parseJson, the setters or a Parcel fill
     * them.
     */
    public Anchorinfo() {
    }


    /**
     * Reads in exactly the order writeToParcel writes; a Parcel carries no field names, so adding
     * or moving a read without the matching write shifts every later value into the wrong field.
     */
    Anchorinfo(Parcel in) {
        userId = in.readString();
        roomId = in.readString();
        showImg = in.readString();
        nickName = in.readString();
        audienceCount = in.readInt();
        code = in.readString();
        index = in.readInt();
        remark = in.readString();
        status = in.readInt();
        attention = in.readInt();
        attentionCount = in.readInt();
        sex = in.readString();
        brithday = in.readString();
        address = in.readString();
        anchorLevel = in.readString();
        icon = in.readString();
        sum = in.readLong();
        addTime = in.readString();
        visitNum = in.readInt();
        gold = in.readLong();
        toUserId = in.readString();
        userLevel = in.readString();
        toAttentionCount = in.readInt();
        province = in.readString();
        city = in.readString();
        district = in.readString();
        sexInt = in.readInt();
        isDecorated = in.readString();//"a3": "是否佩戴了靓号"
        spendGoldsCount = in.readLong();//"a4": "总消费的金额",
        levelImage = in.readString();//"a5": "等级图片",
        levelTitle = in.readString();//"a6": "等级称号",
        carImage = in.readString();//"a7": "座驾图片",
        carId = in.readString();//"a8": "当前座驾ID",
        constellatory = in.readString();//"a9": "星座",
        isForbidSpeak = in.readString();//"a10": "是否被禁言",
        renqi = in.readLong();//"a11": "人气值",
        isGoddessDecorated = in.readString();//"a12": "女神认证",
        userExp = in.readLong();//"a13": "富豪经验",
        anchorExp = in.readLong();//"a14": "主播经验",
        nextLevelUserExp = in.readLong();//"a15": "下个富豪级别所需经验",
        nextLevelAnchorExp = in.readLong();//"a16": "下个主播级别所需经验",
        // readArrayList needs a loader able to load the element type, so each list uses its
        // element class's loader and comes back as an ArrayList.
        decorateList = in.readArrayList(DecoratePackageVo.class.getClassLoader());
        carList = in.readArrayList(CarVo.class.getClassLoader());
        isVideo = in.readString();//"a19": "直播类型",
    }

    /**
     * 0 means no special contents flag, such as CONTENTS_FILE_DESCRIPTOR, is reported for this
     * object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field, including the a1..a19 extras that buildJson leaves out, so a parcelled
     * copy carries more than a JSON rebuild would.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor value for value, for example sum is the 17th
        // value and is a long on both sides.
        dest.writeString(userId);
        dest.writeString(roomId);
        dest.writeString(showImg);
        dest.writeString(nickName);
        dest.writeInt(audienceCount);
        dest.writeString(code);
        dest.writeInt(index);
        dest.writeString(remark);
        dest.writeInt(status);
        dest.writeInt(attention);
        dest.writeInt(attentionCount);
        dest.writeString(sex);
        dest.writeString(brithday);
        dest.writeString(address);
        dest.writeString(anchorLevel);
        dest.writeString(icon);
        dest.writeLong(sum);
        dest.writeString(addTime);
        dest.writeInt(visitNum);
        dest.writeLong(gold);
        dest.writeString(toUserId);
        dest.writeString(userLevel);
        dest.writeInt(toAttentionCount);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeInt(sexInt);
        dest.writeString(isDecorated);
        dest.writeLong(spendGoldsCount);
        dest.writeString(levelImage);
        dest.writeString(levelTitle);
        dest.writeString(carImage);
        dest.writeString(carId);
        dest.writeString(constellatory);
        dest.writeString(isForbidSpeak);
        dest.writeLong(renqi);
        dest.writeString(isGoddessDecorated);
        dest.writeLong(userExp);
        dest.writeLong(anchorExp);
        dest.writeLong(nextLevelUserExp);
        dest.writeLong(nextLevelAnchorExp);
        // writeList stores each element by its runtime type, so the items must be values a Parcel
        // can hold for the two readArrayList calls to restore them.
        dest.writeList(decorateList);
        dest.writeList(carList);
        dest.writeString(isVideo);
    }
}
