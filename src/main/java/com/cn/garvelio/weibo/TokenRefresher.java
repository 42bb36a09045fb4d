/*
 * Requests one user's info from the weibo users/show endpoint with GET. It puts the uid into the
 * params as a decimal string and passes the params with the listener to sendAuthorizedRequest.
 */
package com.cn.garvelio.weibo;

import android.content.Context;

import com.sina.weibo.sdk.auth.b;
import com.sina.weibo.sdk.net.g;
import com.sina.weibo.sdk.net.j;

/**
 * 用已保存的令牌获取新浪微博用户信息
 */
public class TokenRefresher extends AuthenticatedRequest {
    private static final String URL_USER_SHOW = "https://api.weibo.com/2/users/show.json";

    public TokenRefresher(Context context, String appKey, b authToken) {
        super(context, appKey, authToken);
    }

    public void request(long uid, g listener) {
        j params = new j(appKey);
        params.a("uid", String.valueOf(uid));
        sendAuthorizedRequest(URL_USER_SHOW, params, "GET", listener);
    }
}
