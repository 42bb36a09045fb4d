package com.cn.garvelio.wx;

import android.content.Context;

/**
 * Plain stand-in for the WeChat helper, whose SDK is not available here: sign-in and payment
 * both report that WeChat is not installed.
 */
public class WxPayHelper {

    public WxPayHelper(Context context) {
    }

    public void login() {
        onWxNotInstalled();
    }

    public void prepare() {
        onWxNotInstalled();
    }

    public void onWxNotInstalled() {
    }
}
