package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Plain stand-in for the Weibo SDK's request listener: response or error.
 */
public interface g {

    void a(String response);

    void a(WeiboException e);
}
