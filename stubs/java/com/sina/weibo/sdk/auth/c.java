package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Plain stand-in for the Weibo SDK's authorize listener: cancel, complete, error.
 */
public interface c {

    void a();

    void a(Bundle values);

    void a(WeiboException e);
}
