/*
 * Extends WxPayHelper for WeChat login. When the helper reports that WeChat is not installed, its
 * own handling runs, and then the launcher's listener, if set, receives onSuccess.
 */
package com.cn.garvelio;

import android.content.Context;

import com.cn.garvelio.wx.WxPayHelper;

class WechatLoginCallback extends WxPayHelper {

    final SocialSdkLauncher controller;

    WechatLoginCallback(SocialSdkLauncher controller, Context context) {
        super(context);
        this.controller = controller;
    }

    @Override
    public void onWxNotInstalled() {
        super.onWxNotInstalled();
        if (controller.listener != null) {
            controller.listener.onSuccess();
        }
    }
}
