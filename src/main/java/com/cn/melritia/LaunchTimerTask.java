/*
 * Calls LaunchActivity.enterMainActivity when the timer fires, on the timer's own thread rather
 * than the main thread.
 */
package com.cn.melritia;

import java.util.TimerTask;

class LaunchTimerTask extends TimerTask {

    final LaunchActivity activity;

    LaunchTimerTask(LaunchActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.enterMainActivity();
    }

}
