/*
 * Dismisses the gift tip. It hides the layout, stores channel_live_gift as true in prefs, opens
 * the chat fragment's gift dialog when a fragment exists, and clears the loaded channelVo's flag.
 */
package com.cn.melritia.activity;

import android.view.View;

import com.cn.melritia.util.MemberPrefs;

class LiveGiftTipClickListener implements View.OnClickListener {
    final LiveActivity activity;

    LiveGiftTipClickListener(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.giftLayout.setVisibility(View.GONE);
        MemberPrefs.setChannelBoolean(activity, "channel_live_gift", true);
        if (activity.chatFragment != null) {
            activity.chatFragment.showGiftDialog();
        }
        if (activity.channelVo != null) {
            activity.channelVo.channel_live_gift = false;
        }
    }
}
