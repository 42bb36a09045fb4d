package com.sina.weibo.sdk.net;

import java.util.LinkedHashMap;

/**
 * Plain stand-in for the Weibo SDK's request parameters.
 */
public class j extends LinkedHashMap<String, String> {

    public j(String appKey) {
    }

    public void a(String key, String value) {
        put(key, value);
    }
}
