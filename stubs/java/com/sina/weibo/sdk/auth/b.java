package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * Plain stand-in for the Weibo SDK's access token: uid, token, refresh token, expiry.
 */
public class b {
    private String uid = "";
    private String token = "";
    private String refreshToken = "";
    private long expiresIn;

    /**
     * Expiry is not read from the bundle, so e() stays 0; the SDK sets it from expires_in.
     */
    public static b a(Bundle values) {
        b t = new b();
        t.uid = values.getString("uid", "");
        t.token = values.getString("access_token", "");
        t.refreshToken = values.getString("refresh_token", "");
        return t;
    }

    public void f() {
    }

    public boolean a() {
        return !TextUtils.isEmpty(token);
    }

    public String b() {
        return uid;
    }

    public String c() {
        return token;
    }

    public String d() {
        return refreshToken;
    }

    public long e() {
        return expiresIn;
    }

    public void a(String uid) {
        this.uid = uid;
    }

    public void b(String token) {
        this.token = token;
    }

    public void c(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void a(long expiresIn) {
        this.expiresIn = expiresIn;
    }
}
