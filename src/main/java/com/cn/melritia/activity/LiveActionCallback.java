/*
 * Calls activity.exitRoom once the user confirms the kick-out dialog.
 */
package com.cn.melritia.activity;

import com.cn.melritia.dialog.KickoutRoomListener;

class LiveActionCallback implements KickoutRoomListener {

    final LiveBaseActivity activity;

    LiveActionCallback(LiveBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirmed() {
        activity.exitRoom();
    }

}
