/*
 * Decides from the length alone: 1024 characters gives false, 1025 gives true, and null gives
 * false.
 */
package com.cn.bravatix.util;

/**
 * Request-body policy: bodies above 1 KB go compressed (the "/1/" form), smaller ones plain.
 */
public class JsonUtils {

    public static boolean shouldEncrypt(String json) {
        return json != null && json.length() > 1024;
    }
}
