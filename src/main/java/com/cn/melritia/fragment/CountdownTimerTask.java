/*
 * Timer task that, on each run, posts a new message with what 1 to the step's codeFetchListener
 * handler, so the countdown update happens on that handler's thread rather than the timer thread.
 */
package com.cn.melritia.fragment;

import android.os.Message;

import java.util.TimerTask;

/**
 * 倒计时线程
 */
class CountdownTimerTask extends TimerTask {

    final BindingFragmentStep2 step;
    CountdownTimerTask(BindingFragmentStep2 step) {
        this.step = step;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 1;
        step.codeFetchListener.sendMessage(message);
    }
};
