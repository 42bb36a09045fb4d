/*
 * Wraps the activity's onRefreshViewComplete call in a Runnable so it can be scheduled to run
 * later.
 */
package com.cn.melritia.custom;

class ActivityRefreshRunnable implements Runnable {
    final YActivity activity;

    ActivityRefreshRunnable(YActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.onRefreshViewComplete();
    }
}
