/*
 * Drives login and profile fetch for one activity. The constructor builds the auth info from
 * SocialSdk's key, redirect URL and scope, then an SsoHandler. login starts SSO with an
 * AuthCallback, which sets accessToken and calls onAuthSuccess, and that path needs the host
 * activity to forward onActivityResult. fetchUserInfo instead loads the saved token and sends a
 * TokenRefresher request, whose reply reaches handleResponse through RequestCallback.
 */
package com.cn.garvelio.weibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cn.garvelio.SocialSdk;
import com.sina.weibo.sdk.auth.a_2;
import com.sina.weibo.sdk.auth.b;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.net.g;

/**
 * 新浪微博SSO授权登录，并可用已保存的令牌获取用户信息
 */
public class SsoLoginManager {
    Context context;
    /**
     * Built by the field initializer before init runs. RequestCallback only keeps the reference.
     */
    private g                  callback      = new RequestCallback(this);

    private TokenRefresher     refresher;
    b                       accessToken;
    private a_2              authInfo;
    private SsoHandler         ssoHandler;

    public SsoLoginManager(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        authInfo = new a_2(context, SocialSdk.getAppKey(), SocialSdk.getRedirectUrl(),SocialSdk.getScope());
        // The cast throws ClassCastException unless the context passed to the constructor is an
        // Activity.
        ssoHandler = new SsoHandler((Activity) context, authInfo);
    }

    public void login() {
        ssoHandler.a(new AuthCallback(this));
    }

    /**
     * Returns quietly when no uid was saved. The uid must be decimal text because it is parsed as
     * a long, so "123" becomes 123L, and non-numeric text throws NumberFormatException.
     */
    public void fetchUserInfo() {
        accessToken = AuthTokenStore.loadToken(context);
        if (TextUtils.isEmpty(accessToken.b())) {
            return;
        }
        refresher = new TokenRefresher(context, SocialSdk.getAppKey(), accessToken);
        long uid = Long.parseLong(accessToken.b());
        refresher.request(uid, callback);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 当通过 SSO 授权时，需要在 Activity 中重载该函数，以便微博客户端可以正确通过验证回调
        if (ssoHandler != null) {
            ssoHandler.a(requestCode, resultCode, data);
        }
    }
    /**
     * AuthCallback passes the access token first and the uid second.
     */
    public void onAuthSuccess(String token,String uid)//授权成功回调
    {

    }
    /**
     * RequestCallback calls this with the parsed reply to the fetchUserInfo request.
     */
    public void handleResponse(ResponseData response)
    {

    }
}
