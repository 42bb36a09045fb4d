/*
 * Callbacks that the QQ, SSO and WeChat helpers created by SocialSdkLauncher invoke.
 */
package com.cn.garvelio;

import com.cn.garvelio.qq.QQConnectUserInfoVo;

public interface SocialLoginListener {
    
    void onSuccess();

    void onQqSuccess(String openid, QQConnectUserInfoVo qqInfo);

    void onSsoSuccess(String userId, String unionMobile);

}
