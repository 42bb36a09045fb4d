/*
 * Carries one content item made of twelve fields, such as title, link, image, colors, media type,
 * body text and time strings, and moves it two ways. parseJson fills the fields from JSON keys a
 * through l, and the Parcelable methods copy the same twelve fields into and out of an Android
 * Parcel so the object can be passed between Android components. buildJson returns an empty
 * object, so this class sends nothing of its own. The Parcel constructor and writeToParcel must
 * keep the same field order and types, because Parcel data carries no field names.
 */
package com.cn.melritia.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.cn.melritia.entity.im.forhttp.JsonParseInterface;

import org.json.JSONObject;

public class GwFilesVo extends JsonParseInterface implements Parcelable{


    @Override
    public JSONObject buildJson() {
        // Returns a fresh empty object, which also replaces any parsed object held in the
        // inherited json field.
        json = new JSONObject();
        return json;
    }

    @Override
    public void parseJson(JSONObject json) {
        if (json != null) {
            // Assigned first so the inherited getString and getInt calls read from this object.
            this.json = json;
            title = getString("a");//标题 String
            url = getString("b");//跳转url
            fileName = getString("c");
            appShowImg = getString("d");
            titleColor = getString("e");//文字色值
            mediaType = getInt("f",0);//媒体类型
            userPurpose = getInt("g",0);
            content = getString("h");//正文内容
            contentColor = getString("i");//正文色值
            // Time values stay raw strings here; no date parsing or range check is done.
            beginTime = getString("j");//起始时间
            endTime = getString("k");//结束时间
            upDataTime = getString("l");//上传时间

        }
    }

    @Override
    public String getShortName() {
        return GwFilesVo.class.getSimpleName().toLowerCase();
    }



    /**
     * Android looks up this static field named CREATOR to rebuild instances from a Parcel; it
     * delegates to GwFilesVoCreator, which calls the Parcel constructor below.
     */
    public static final Creator CREATOR = new GwFilesVoCreator();
    private String title;
    private String url;
    private String fileName;
    private String appShowImg;
    private String titleColor;
    private int mediaType;
    private int userPurpose;
    private String content;
    private String contentColor;
    private String beginTime;
    private String endTime;
    private String upDataTime;



    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public String getAppShowImg() {
        return appShowImg;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getUpDataTime() {
        return upDataTime;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getContent() {
        return content;
    }

    public String getContentColor() {
        return contentColor;
    }

    /**
     * Reads in exactly the order writeToParcel writes: five strings, the two ints, then five more
     * strings. Reading a type or position out of step would shift every later field, so a new
     * field must go at the same place in both methods.
     */
    protected GwFilesVo(Parcel in) {
        title = in.readString();
        url = in.readString();
        fileName = in.readString();
        appShowImg = in.readString();
        titleColor = in.readString();
        mediaType = in.readInt();
        userPurpose = in.readInt();
        content = in.readString();
        contentColor = in.readString();
        beginTime = in.readString();
        endTime = in.readString();
        upDataTime = in.readString();
    }

    /**
     * Leaves every string null and every int 0 until parseJson or the setters fill them.
     */
    public GwFilesVo() {
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(fileName);
        dest.writeString(appShowImg);
        dest.writeString(titleColor);
        dest.writeInt(mediaType);
        dest.writeInt(userPurpose);
        dest.writeString(content);
        dest.writeString(contentColor);
        dest.writeString(beginTime);
        dest.writeString(endTime);
        dest.writeString(upDataTime);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setAppShowImg(String appShowImg) {
        this.appShowImg = appShowImg;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentColor(String contentColor) {
        this.contentColor = contentColor;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setUpDataTime(String upDataTime) {
        this.upDataTime = upDataTime;
    }
}
