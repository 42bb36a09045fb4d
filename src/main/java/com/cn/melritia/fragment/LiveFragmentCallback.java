/*
 * Once the first-hit-egg prompt is confirmed, opens the fragment's hit egg dialog; nothing else
 * happens on confirmation.
 */
package com.cn.melritia.fragment;

import com.cn.melritia.dialog.FirstHitEggListener;

class LiveFragmentCallback implements FirstHitEggListener {
    final Act2LiveFragment fragment;

    LiveFragmentCallback(Act2LiveFragment act2livefragment) {
        this.fragment = act2livefragment;
    }

    @Override
    public void onConfirmed() {
        this.fragment.showHitEggDialog();
    }
}
