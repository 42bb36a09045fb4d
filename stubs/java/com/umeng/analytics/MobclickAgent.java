package com.umeng.analytics;

import android.content.Context;

/**
 * Plain stand-in for the Umeng analytics SDK, which is not available here: the app's calls are
 * accepted and nothing is recorded or sent.
 */
public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
    }

    public static void onKillProcess(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    /**
     * enabled is ignored here; Umeng's agent collects crash reports when it is true.
     */
    public static void setCatchUncaughtExceptions(boolean enabled) {
    }
}
