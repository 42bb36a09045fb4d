/*
 * Base for the short-key JSON entities: each subclass builds or reads the protected json object
 * and names its wrapper key through getShortName. The getters read from json and return a default
 * ("" for strings) when json is null, the key is empty, absent or JSON null, or the value can't be
 * converted, so parseJson must set json before calling them. The put helpers write into json,
 * which buildJson must create first; the String form skips null or empty values, while the number
 * and boolean forms always write.
 */
package com.cn.melritia.entity.im.forhttp;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * http请求返回类解析基类 提供json解析和缩写获取抽象类
 */
public abstract class JsonParseInterface {
    /**
     * Both building and parsing assign this, so an instance holds whichever object was built or
     * parsed last.
     */
    protected JSONObject json;

    /**
     * 构建Json
     *
     * @return
     */
    public abstract JSONObject buildJson();

    /**
     * 解析JSON
     *
     * @param jObject
     */
    public abstract void parseJson(JSONObject jObject);

    /**
     * 获取简写名称
     *
     * @return
     */
    public abstract String getShortName();


    /**
     * 判断key值有效性
     *
     * @param key
     * @return
     */
    boolean isNullKey(String key) {
        // JSONObject.isNull is true both for a missing key and for an explicit JSON null, so
        // either case yields the caller's default.
        return json == null || TextUtils.isEmpty(key) || json.isNull(key);
    }

    protected String getString(String key) {
        // Starts as "" rather than null, so subclasses see "" for absent keys.
        String returnStr = "";
        try {
            if (!isNullKey(key))
                returnStr = json.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return returnStr;
    }

    /**
     * 获取参数
     *
     * @param key
     * @param defaultValue
     * @return
     */
    protected int getInt(String key, int defaultValue) {
        // A numeric string such as "12" converts to 12, while "abc" makes getInt throw; the
        // exception is caught and the default is returned.
        int i = defaultValue;
        try {
            if (!isNullKey(key))
                i = json.getInt(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return i;
    }


    /**
     * 获取参数
     *
     * @param key
     * @param defaultValue
     * @return
     */
    protected double getDouble(String key, double defaultValue) {
        double i = defaultValue;
        try {
            if (!isNullKey(key))
                i = json.getDouble(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * 获取参数
     *
     * @param key
     * @param defaultValue
     * @return
     */
    protected long getLong(String key, long defaultValue) {
        long i = defaultValue;
        try {
            if (!isNullKey(key))
                i = json.getLong(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * 获取参数
     *
     * @param key
     * @param defaultValue
     * @return
     */
    protected boolean getBoolean(String key, boolean defaultValue) {
        boolean i = defaultValue;
        try {
            if (!isNullKey(key))
                i = json.getBoolean(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return i;
    }

    protected void put(String key, String value) throws JSONException {

        try {
            // Only this overload checks the value, so a null or empty string leaves the key out
            // entirely instead of writing an empty field.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value))
                json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    protected void put(String key, int value) throws JSONException {
        if (!TextUtils.isEmpty(key))
            json.put(key, value);
    }

    /**
     * JSONObject.put rejects NaN and infinite doubles with a JSONException, which these number
     * overloads pass on to the caller.
     */
    protected void put(String key, double value) throws JSONException {
        if (!TextUtils.isEmpty(key))
            json.put(key, value);
    }

    protected void put(String key, long value) throws JSONException {
        if (!TextUtils.isEmpty(key))
            json.put(key, value);
    }

    protected void put(String key, boolean value) throws JSONException {
        if (!TextUtils.isEmpty(key))
            json.put(key, value);
    }

    /**
     * The float widens to double, so 0.1f is stored as 0.10000000149011612.
     */
    protected void put(String key, float value) throws JSONException {
        if (!TextUtils.isEmpty(key))
            json.put(key, value);
    }
}
