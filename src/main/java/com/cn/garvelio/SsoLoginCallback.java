/*
 * Extends SsoLoginHelper to forward a successful login's openId and token to the launcher's
 * listener, as the userId and unionMobile arguments of onSsoSuccess.
 */
package com.cn.garvelio;

import android.content.Context;

import com.cn.garvelio.sso.SsoLoginHelper;
import com.cn.garvelio.sso.SsoNoticeVo;

class SsoLoginCallback extends SsoLoginHelper {

    final SocialSdkLauncher controller;
    final boolean autoClose;

    SsoLoginCallback(SocialSdkLauncher controller, Context context, boolean autoClose) {
        super(context);
        this.controller = controller;
        this.autoClose = autoClose;
    }

    @Override
    public void onNotice(SsoNoticeVo noticeVo) {
        super.onNotice(noticeVo);
    }

    @Override
    public void onLoginSuccess(String openId, String token) {
        super.onLoginSuccess(openId, token);
        if (controller.listener != null) {
            controller.listener.onSsoSuccess(openId, token);
        }
        // autoClose is the isPrivate value given to loginSso. When the launcher created this
        // object, controller.ssoHandler refers to it, so the helper closes itself.
        if (autoClose) {
            controller.ssoHandler.close();
        }
    }
}
