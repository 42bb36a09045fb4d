/*
 * Main-thread handler for LaunchActivity that holds the activity only through a weak reference.
 * Message code 0 calls enterMainActivity unless the activity has already been collected, and other
 * codes are ignored.
 */
package com.cn.melritia;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class LaunchHandler extends Handler {

    WeakReference activityRef;

    public LaunchHandler(LaunchActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        LaunchActivity activity = (LaunchActivity) activityRef
                .get();
        switch (msg.what){
            case 0:
                if (activity != null) {
                    activity.enterMainActivity();
                }
                break;
        }
    }
}
