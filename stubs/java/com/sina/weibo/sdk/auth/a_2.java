package com.sina.weibo.sdk.auth;

import android.content.Context;

/**
 * Plain stand-in for the Weibo SDK's app registration (app key, redirect URL, scope).
 */
public class a_2 {

    public a_2(Context context, String appKey, String redirectUrl, String scope) {
    }
}
