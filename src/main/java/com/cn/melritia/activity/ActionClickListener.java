/*
 * Click handler that opens the gift dialog of the live activity's chat fragment, and does nothing
 * while that fragment is still null.
 */
package com.cn.melritia.activity;

import android.view.View;

class ActionClickListener implements android.view.View.OnClickListener {
    ActionClickListener(LiveSuperBaseActivity liveSuperbaseactivity) {
        activity = liveSuperbaseactivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.chatFragment != null) {
            activity.chatFragment.showGiftDialog();
        }
    }

    final LiveSuperBaseActivity activity;
}
