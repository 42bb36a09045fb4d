/*
 * Runs the deferred setup of DiscoverTabFragment. isLoaded is set only after restoreState returns,
 * so if restoreState throws, isLoaded stays false.
 */
package com.cn.melritia.fragment;

/**
 * Builds the discover tab's ranking pages once the activity exists; the kind tabs switch only
 * after this has run.
 */
class ActivityCreatedRunnable implements Runnable {
    final DiscoverTabFragment fragment;

    ActivityCreatedRunnable(DiscoverTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.restoreState();
        fragment.isLoaded = true;
    }
}
