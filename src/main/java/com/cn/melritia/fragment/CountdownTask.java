/*
 * On each timer run, posts a message with what 1 to the fragment's resultListener, the tick code
 * CountdownHandler2 handles, so the label work runs on the handler's thread rather than the timer
 * thread.
 */
package com.cn.melritia.fragment;

import android.os.Message;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final RegisterFragmentPhone fragment;

    CountdownTask(RegisterFragmentPhone registerfragmentphone) {
        this.fragment = registerfragmentphone;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.what = 1;
        this.fragment.resultListener.sendMessage(msg);
    }
}
