/*
 * Dismisses the red-packet tip. It hides the layout, stores channel_live_redpackets as true, and
 * updates gift visibility. It then closes the chat input panel if a fragment exists, calls
 * onCancel, and clears the loaded channelVo's flag.
 */
package com.cn.melritia.activity;

import android.view.View;

import com.cn.melritia.util.MemberPrefs;

class LiveRedpacketTipClickListener implements View.OnClickListener {
    final LiveActivity activity;

    LiveRedpacketTipClickListener(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.redPacketLayout.setVisibility(View.GONE);
        MemberPrefs.setChannelBoolean(activity, "channel_live_redpackets", true);
        activity.updateGiftVisibility();
        if (activity.chatFragment != null) {
            activity.chatFragment.closeInputPanel();
        }
        activity.onCancel();
        if (activity.channelVo != null) {
            activity.channelVo.channel_live_redpackets = false;
        }
    }
}
