/*
 * Base for requests that need a token. Subclasses call sendAuthorizedRequest, which adds the
 * token's c() value as the access_token parameter and hands url, params, method and listener to
 * a_2.
 */
package com.cn.garvelio.weibo;

import android.content.Context;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.b;
import com.sina.weibo.sdk.b.i;
import com.sina.weibo.sdk.net.a_2;
import com.sina.weibo.sdk.net.g;
import com.sina.weibo.sdk.net.j;

/**
 * 访问新浪微博API的请求基类，请求时附带access_token。
 */
public abstract class AuthenticatedRequest {

    protected Context context;
    protected String appKey;
    /** 授权信息，Token，以及过期时间等 */
    protected b authToken;
    private static final String TAG = AuthenticatedRequest.class.getName();

    public AuthenticatedRequest(Context context, String appKey, b authToken) {
        this.context = context;
        this.appKey = appKey;
        this.authToken = authToken;
    }


    /**
     * A missing authToken, or any null or empty argument, logs and returns without calling the
     * listener, so the caller hears nothing. params is changed in place, so a reused object keeps
     * the access_token entry.
     */
    protected void sendAuthorizedRequest(String url, j params, String method, g listener) {
        if (authToken == null || TextUtils.isEmpty(url) || params == null
                || TextUtils.isEmpty(method) || listener == null) {
            i.c(TAG, "Argument error!");
            return;
        }
        params.a("access_token", authToken.c());
        a_2 httpUtils = new a_2(context);
        httpUtils.a(url, params, method, listener);
    }
}
