package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.a_2;
import com.sina.weibo.sdk.auth.c;

/**
 * Plain stand-in for the Weibo SDK's SSO authorizer: there is no Weibo client here, so every
 * sign-in ends as cancelled.
 */
public class SsoHandler {

    public SsoHandler(Activity activity, a_2 authInfo) {
    }

    public void a(c listener) {
        listener.a();
    }

    public void a(int requestCode, int resultCode, Intent data) {
    }
}
