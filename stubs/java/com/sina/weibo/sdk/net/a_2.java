package com.sina.weibo.sdk.net;

import android.content.Context;

import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Plain stand-in for the Weibo SDK's request runner: the Weibo service is not reachable here, so
 * every request reports an error.
 */
public class a_2 {

    public a_2(Context context) {
    }

    public void a(String url, j params, String method, g listener) {
        listener.a(new WeiboException("unavailable"));
    }
}
