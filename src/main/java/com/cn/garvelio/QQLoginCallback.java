/*
 * Extends QQLoginHelper so that a successful QQ login also reaches the launcher's listener, after
 * the helper's own handling runs. The launcher creates it lazily in loginQq.
 */
package com.cn.garvelio;

import android.content.Context;

import com.cn.garvelio.qq.QQConnectUserInfoVo;
import com.cn.garvelio.qq.QQLoginHelper;

class QQLoginCallback extends QQLoginHelper {

    final SocialSdkLauncher controller;

    QQLoginCallback(SocialSdkLauncher controller, Context context) {
        super(context);
        this.controller = controller;
    }

    @Override
    public void onLoginSuccess(String openId, QQConnectUserInfoVo qqInfo) {
        super.onLoginSuccess(openId, qqInfo);
        if (controller.listener != null) {
            controller.listener.onQqSuccess(openId, qqInfo);
        }
    }
}
