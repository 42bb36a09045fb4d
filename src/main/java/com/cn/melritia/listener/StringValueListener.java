/*
 * Callback that delivers either two strings or one string with a boolean.
 */
package com.cn.melritia.listener;

public interface StringValueListener {
    void onStringPair(String a, String b);
    void onStringFlag(String s, boolean flag);
}
