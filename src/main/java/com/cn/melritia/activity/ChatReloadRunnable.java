/*
 * Wraps a single onRefreshDone call on the activity as a Runnable.
 */
package com.cn.melritia.activity;

class ChatReloadRunnable implements Runnable {

    final ChatActivity activity;

    ChatReloadRunnable(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onRefreshDone();
    }
}
