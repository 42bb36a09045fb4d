/*
 * Reacts to the outcome of the SSO login started by SsoLoginManager.login. A returned bundle is
 * turned into a token, which is stored on the manager. If a() on that token returns true, the
 * token and uid go to onAuthSuccess and the token is saved with AuthTokenStore. Cancel, failure
 * and exceptions only show toasts.
 */
package com.cn.garvelio.weibo;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.cn.common.log.Logger;
import com.cn.garvelio.SocialSdkStrings;
import com.sina.weibo.sdk.auth.b;
import com.sina.weibo.sdk.auth.c;
import com.sina.weibo.sdk.exception.WeiboException;

class AuthCallback implements c {
    final SsoLoginManager manager;

    AuthCallback(SsoLoginManager ssoLoginManager) {
        this.manager = ssoLoginManager;
    }

    @Override
    public void a() {
        Toast.makeText(manager.context, SocialSdkStrings.social_sdk_toast_auth_canceled,
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void a(Bundle values) {
        Logger.debug(values);
        // This replaces the manager's accessToken even when the check below fails, so a failed
        // login overwrites any token loaded earlier by fetchUserInfo.
        manager.accessToken = b.a(values);
        manager.accessToken.f();
        if (manager.accessToken.a()) {
             // The arguments come from c() and b(), the same values AuthTokenStore saves under
             // "access_token" and "uid". The token is saved only after onAuthSuccess returns.
             manager.onAuthSuccess(manager.accessToken.c(),manager.accessToken.b());
            AuthTokenStore.saveToken(manager.context, manager.accessToken);
        } else {
            // When the bundle carries a non-empty "code" value, it is appended to the failure
            // toast.
            String code = values.getString("code");
            String message = manager.context.getString(SocialSdkStrings.social_sdk_toast_auth_failed);
            if (!TextUtils.isEmpty(code)) {
                message = message + "\nObtained the code: " + code;
            }
            Toast.makeText(manager.context, message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void a(WeiboException e) {
        Toast.makeText(manager.context, "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
    }

}
