/*
 * Wraps the fragment's onRefreshViewComplete call in a Runnable so it can be scheduled to run
 * later.
 */
package com.cn.melritia.custom;

class FragmentRefreshRunnable implements Runnable {
    final YFragmentV4 fragment;

    FragmentRefreshRunnable(YFragmentV4 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.onRefreshViewComplete();
    }
}
