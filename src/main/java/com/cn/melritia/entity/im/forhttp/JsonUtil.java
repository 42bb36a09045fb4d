/*
 * Turns JSON text into JsonParseInterface subclasses by reflection: each method creates the class
 * through its no-argument constructor, hands a JSONObject to parseJson and returns the filled
 * object, array or list. The variants differ in where the data sits: under the class's short name,
 * at the top level, as a top-level array, or under a caller-given key. Every method returns null
 * for empty text, malformed JSON or a class that can't be instantiated, and the keyed ones also
 * return null when the key is absent or JSON null.
 */
package com.cn.melritia.entity.im.forhttp;

import android.text.TextUtils;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json 转对象扩展JsonParseInterface(1.先简写给key 2.实现缩写　3.解析　４.缩写获取)
 */
public class JsonUtil {

    public static <T extends JsonParseInterface> T parseJSonObject(Class<T> object, String json) {
        if (TextUtils.isEmpty(json))
            return null;

        T jpi = null;
        try {
            JSONObject temp = new JSONObject(json);
            jpi = object.newInstance();
            // The short name comes from a fresh instance; for Result the text must look like
            // {"result":{"a":0,"b":"ok"}}, and {"a":0} alone gives null.
            if (!temp.isNull(jpi.getShortName())) {
                // A value under the short name that is not an object makes getJSONObject throw,
                // which is caught and turned into null.
                jpi.parseJson(temp.getJSONObject(jpi.getShortName()));
                return jpi;
            }
        } catch (JSONException e) {
            return null;
        } catch (IllegalAccessException e) {
            return null;
        } catch (InstantiationException e) {
            return null;
        }
        return null;
    }

    /**
     * 没有简写
     *
     * @param object
     * @param json
     * @return
     */
    public static <T extends JsonParseInterface> T parseJSonObjectNotShortName(Class<T> object, String json) {
        if (TextUtils.isEmpty(json))
            return null;

        T jpi = null;
        try {
            JSONObject temp = new JSONObject(json);
            jpi = object.newInstance();
            // The whole object goes to parseJson, so any JSON object parses; even {} yields an
            // instance holding the getters' defaults.
            jpi.parseJson(temp);
        } catch (JSONException e) {
            return null;
        } catch (IllegalAccessException e) {
            return null;
        } catch (InstantiationException e) {
            return null;
        }
        return jpi;
    }

    public static JsonParseInterface[] parseJSonArrayNotShortName(Class parseObj, String json) {

        if (TextUtils.isEmpty(json))
            return null;

        JsonParseInterface[] jpis = null;
        try {
            JSONArray jsonArray = new JSONArray(json);
            // Array.newInstance creates an array of the element class, such as Page[], typed as
            // the base array, so callers can cast it back to the subclass array.
            jpis = (JsonParseInterface[]) Array.newInstance(parseObj, jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                JsonParseInterface jpi = (JsonParseInterface) parseObj.newInstance();
                // One non-object element makes getJSONObject throw and the whole call return null,
                // dropping elements already parsed.
                jpi.parseJson(jsonArray.getJSONObject(i));
                jpis[i] = jpi;
            }
        } catch (JSONException e) {
            return null;
        } catch (IllegalAccessException e) {
            return null;
        } catch (InstantiationException e) {
            return null;
        }
        return jpis;
    }

    public static List parseJSonList(Class parseObj, String json, String key) {

        if (TextUtils.isEmpty(json))
            return null;

        List jpis = null;
        try {
            JSONObject temp = new JSONObject(json);
            // Creating an instance here first means a class that can't be constructed returns null
            // even when the key is absent.
            JsonParseInterface jpi = (JsonParseInterface) parseObj.newInstance();
            if (!temp.isNull(key)) {
                JSONArray jsonArray = temp.getJSONArray(key);
                if (jsonArray == null)
                    return null;
                // A present key holding an empty array gives an empty list, while an absent key
                // gives null, so callers must tell the two apart.
                jpis = new ArrayList();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JsonParseInterface jpi_ = (JsonParseInterface) parseObj.newInstance();
                    jpi_.parseJson(jsonArray.getJSONObject(i));
                    jpis.add(jpi_);
                }
            }
        } catch (JSONException e) {
            return null;
        } catch (IllegalAccessException e) {
            return null;
        } catch (InstantiationException e) {
            return null;
        }
        return jpis;
    }

    /**
     * 解析json数组
     *
     * @param parseObj
     * @param json
     * @return
     */
    public static JsonParseInterface[] parseJSonArray(Class parseObj, String json) {

        if (TextUtils.isEmpty(json))
            return null;

        JsonParseInterface[] jpis = null;
        try {
            JSONObject temp = new JSONObject(json);
            JsonParseInterface jpi = (JsonParseInterface) parseObj.newInstance();
            // Same lookup as parseJSonObject, but the value under the short name must be an array,
            // e.g. {"page":[{...},{...}]} for Page.
            if (!temp.isNull(jpi.getShortName())) {
                JSONArray jsonArray = temp.getJSONArray(jpi.getShortName());
                if (jsonArray == null)
                    return null;
                jpis = (JsonParseInterface[]) Array.newInstance(parseObj, jsonArray.length());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JsonParseInterface jpi_ = (JsonParseInterface) parseObj.newInstance();
                    jpi_.parseJson(jsonArray.getJSONObject(i));
                    jpis[i] = jpi_;
                }
            }
        } catch (JSONException e) {
            return null;
        } catch (IllegalAccessException e) {
            return null;
        } catch (InstantiationException e) {
            return null;
        }
        return jpis;
    }

    /**
     * 解析json数组
     *
     * @param parseObj
     * @param json
     * @param key
     * @return
     */
    public static JsonParseInterface[] parseJSonArray(Class parseObj, String json, String key) {

        if (TextUtils.isEmpty(json))
            return null;

        JsonParseInterface[] jpis = null;
        try {
            JSONObject temp = new JSONObject(json);
            JsonParseInterface jpi = (JsonParseInterface) parseObj.newInstance();
            // Like parseJSonList but returns a typed array; an absent key gives null and an empty
            // array a zero-length array.
            if (!temp.isNull(key)) {
                JSONArray jsonArray = temp.getJSONArray(key);
                if (jsonArray == null)
                    return null;
                jpis = (JsonParseInterface[]) Array.newInstance(parseObj, jsonArray.length());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JsonParseInterface jpi_ = (JsonParseInterface) parseObj.newInstance();
                    jpi_.parseJson(jsonArray.getJSONObject(i));
                    jpis[i] = jpi_;
                }
            }
        } catch (JSONException e) {
            return null;
        } catch (IllegalAccessException e) {
            return null;
        } catch (InstantiationException e) {
            return null;
        }
        return jpis;
    }
}
