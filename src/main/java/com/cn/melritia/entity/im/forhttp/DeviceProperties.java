/*
 * Gathers a snapshot of the device when built from a Context: IMEI, a user id, model, screen size
 * and density, MAC, network type, app and system version, and the build channel from manifest
 * meta-data. buildJson writes it under single-letter keys "a" to "l", and parseJson reads the same
 * keys back, so the two mappings must stay in step. parseJson skips "i", so a parsed instance
 * keeps appType at its default "0".
 */
package com.cn.melritia.entity.im.forhttp;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.cn.melritia.network.NetUtils;
import com.cn.melritia.util.AppUtils;
import com.cn.melritia.util.AppUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceProperties extends JsonParseInterface {

    public String phoneModel;	//设备型号
    public String uuid;		//用户标识号，无效时使用设备标识
    public String imei;		//设备唯一标识
    public int densityDpi;  //densityDpi
    public int displayScreenWidth;  //屏幕宽度
    public int displayScreenHeight; //屏幕高度
    public String channelId;  //渠道号，默认为C_000
    public String networkInfo;  //网络信息
    public String appType = "0";      //手机类型，0为android
    /**
     * Filled from the running system at construction, then replaced by key "j" when parsing.
     */
    public String sysVersion = Build.VERSION.RELEASE; //安卓版本
    public String appVersion;   // app版本号
    public String phoneMac;   		// 设备mac地址


    public DeviceProperties(Context context) {
        this.imei = AppUtils.getDeviceId(context);

        this.appVersion = AppUtil.getVersionName(context);

        String ssi = AppUtils.getSubscriberId(context);

        // The subscriber id is used only when it is non-empty and under 24 characters; a
        // 15-character value is kept, while null, empty or a 24-character one falls back to the
        // IMEI.
        if (ssi != null && !"".equals(ssi) && ssi.length() < 24) {
            this.uuid = ssi;
        } else {
            this.uuid = this.imei;
        }

        phoneModel = Build.MODEL;

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        this.densityDpi = metrics.densityDpi;
        // Size is stored portrait-first: on a 1920x1080 landscape display width becomes 1080 and
        // height 1920, so the values do not depend on the current rotation.
        if (metrics.widthPixels > metrics.heightPixels) {
            this.displayScreenWidth = metrics.heightPixels;
            this.displayScreenHeight = metrics.widthPixels;
        } else {
            this.displayScreenWidth = metrics.widthPixels;
            this.displayScreenHeight = metrics.heightPixels;
        }


        this.phoneMac = NetUtils.getDeviceMac(context).trim();

        this.networkInfo = NetUtils.getNetworkType(context);

        // A null network type becomes "unknown" so buildJson still writes key "h", since the
        // String put skips null or empty values.
        if (this.networkInfo == null) {
            this.networkInfo = "unknown";
        }

        this.channelId = getChannelCode(context);
    }

    /**
     * Returns the manifest meta-data value for key as text, or null when the key is absent or the
     * lookup throws, including a missing meta-data bundle whose NullPointerException is caught; a
     * number value comes back in its toString form.
     */
    private String getMetaData(Context context, String key) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = appInfo.metaData.get(key);
            if (value != null) {
                return value.toString();
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    @Override
    public JSONObject buildJson() {
        // Int fields are always written, even when zero, while null or empty string fields are
        // left out by put.
        try {
            json = new JSONObject();
            put("a", phoneModel);
            put("b", uuid);
            put("c", imei);
            put("d", densityDpi);
            put("e", displayScreenWidth);
            put("f", displayScreenHeight);
            put("g", channelId);

            put("h", networkInfo);
            put("i", appType);
            put("j", sysVersion);
            put("k", appVersion);
            put("l", phoneMac);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * With no CHANNEL meta-data this falls back to "C_000", so channelId is never null after
     * construction.
     */
    public String getChannelCode(Context context) {
        String channel = getMetaData(context, "CHANNEL");
        if (channel != null) {
            return channel;
        } else {
            return "C_000";
        }
    }

    @Override
    public String getShortName() {
        return DeviceProperties.class.getSimpleName().toLowerCase();
    }

    @Override
    public void parseJson(JSONObject jObject) {
        // A null argument leaves every field as it was; otherwise missing string keys become ""
        // and missing int keys 0 through the base getters.
        if (jObject != null) {
            json = jObject;
            phoneModel = getString("a");
            uuid = getString("b");
            imei = getString("c");
            densityDpi = getInt("d", 0);
            displayScreenWidth = getInt("e", 0);
            displayScreenHeight = getInt("f", 0);
            channelId = getString("g");
            networkInfo = getString("h");
            sysVersion = getString("j");
            appVersion = getString("k");
            phoneMac = getString("l");
        }
    }

    @Override
    public String toString() {
        return "DeviceProperties{" +
                "phoneModel='" + phoneModel + '\'' +
                ", uuid='" + uuid + '\'' +
                ", imei='" + imei + '\'' +
                ", densityDpi=" + densityDpi +
                ", displayScreenWidth=" + displayScreenWidth +
                ", displayScreenHeight=" + displayScreenHeight +
                ", channelId='" + channelId + '\'' +
                ", networkInfo='" + networkInfo + '\'' +
                ", appType='" + appType + '\'' +
                ", sysVersion='" + sysVersion + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", phoneMac='" + phoneMac + '\'' +
                '}';
    }
}
