/*
 * Removes the current chest from view and then asks the fragment to show the next one.
 */
package com.cn.melritia.fragment;

import android.view.View;

class HideViewsTask implements Runnable {
    HideViewsTask(GrabAnimationListener listener) {
        this.host = listener;
    }

    final GrabAnimationListener host;

    @Override
    public void run() {
        // GONE takes the chest out of the layout, while INVISIBLE below keeps the hint's space.
        host.fragment.chestLayout.setVisibility(View.GONE);
        host.fragment.chestHintLayout.setVisibility(View.INVISIBLE);
        host.fragment.showNextChest();
    }
}
