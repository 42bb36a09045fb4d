/*
 * Runnable whose run calls showMitaoPlanTip on the activity.
 */
package com.cn.melritia.activity;

class LiveDeferredTask implements Runnable {
    final LiveActivity activity;

    LiveDeferredTask(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showMitaoPlanTip();
    }
}
