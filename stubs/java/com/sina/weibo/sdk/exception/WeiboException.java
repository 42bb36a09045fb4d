package com.sina.weibo.sdk.exception;

/**
 * Plain stand-in for the Weibo SDK's error type (the SDK is not available here).
 */
public class WeiboException extends RuntimeException {

    public WeiboException(String message) {
        super(message);
    }
}
