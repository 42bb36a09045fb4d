/*
 * Persists the token fields in one shared-preferences file and rebuilds a token from them.
 * saveToken writes b(), c(), d() and e() under uid, access_token, refresh_token and expires_in.
 * loadToken reads the same keys back through the matching setters, so the keys and accessor
 * pairing of the two methods must stay in step.
 */
package com.cn.garvelio.weibo;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.b;

/**
 * 保存访问令牌
 * 
 */
public class AuthTokenStore {
    private static final String SHARED_PREF_NAME = "com_weibo_sdk_android";
    private static final String KEY_UID = "uid";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_EXPIRES_IN = "expires_in";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";

    /**
     * A null context or token makes this a no-op. commit writes synchronously before it returns.
     */
    public static void saveToken(Context context, b token) {
        if (context == null || token == null) {
            return;
        }
        SharedPreferences pref = context.getSharedPreferences(SHARED_PREF_NAME,
                Context.MODE_APPEND);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(KEY_UID, token.b());
        editor.putString(KEY_ACCESS_TOKEN, token.c());
        editor.putString(KEY_REFRESH_TOKEN, token.d());
        editor.putLong(KEY_EXPIRES_IN, token.e());
        editor.commit();
    }

    /**
     * Returns null only for a null context. When nothing is saved, the strings come back empty and
     * the expiry is 0, which is why SsoLoginManager.fetchUserInfo checks the uid for emptiness.
     */
    public static b loadToken(Context context) {
        if (context == null) {
            return null;
        }
        b token = new b();
        SharedPreferences pref = context.getSharedPreferences(SHARED_PREF_NAME,
                Context.MODE_APPEND);
        token.a(pref.getString(KEY_UID, ""));
        token.b(pref.getString(KEY_ACCESS_TOKEN, ""));
        token.c(pref.getString(KEY_REFRESH_TOKEN, ""));
        // This a(long) and the a(String) above are different overloads, chosen by the argument
        // type.
        token.a(pref.getLong(KEY_EXPIRES_IN, 0));
        return token;
    }



}
