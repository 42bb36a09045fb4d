/*
 * Callback that delivers a string alone, with a tag, or with a flag and a tag.
 */
package com.cn.melritia.listener;

public interface StringListener {
    void onMessage(String str);

    void onMessageWithTag(String msg, String tag);

    void onMessageWithFlag(String msg, boolean flag, String tag);
}
