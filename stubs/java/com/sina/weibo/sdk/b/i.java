package com.sina.weibo.sdk.b;

import android.util.Log;

/**
 * Plain stand-in for the Weibo SDK's log helper.
 */
public class i {

    public static void c(String tag, String msg) {
        Log.e(tag, msg);
    }
}
