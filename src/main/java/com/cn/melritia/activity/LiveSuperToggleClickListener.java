/*
 * Handles a tap on the live screen. It hides the chat keyboard if a chat fragment exists and flips
 * the controls according to controlsVisible. It then calls hideMitaoPlanDetails and
 * loadRoomContent on every tap.
 */
package com.cn.melritia.activity;

import android.view.View;

class LiveSuperToggleClickListener implements View.OnClickListener {

    final LiveSuperBaseActivity activity;

    LiveSuperToggleClickListener(LiveSuperBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.chatFragment != null) {
            activity.chatFragment.hideKeyboard();
        }
        if (activity.controlsVisible) {
            activity.hideControls();
        } else {
            activity.showControls();
        }
        activity.hideMitaoPlanDetails();
        activity.loadRoomContent();
    }

}
