/*
 * Dismisses the chat tip. It hides the layout, stores channel_live_chat as true in prefs, and
 * updates red-packet visibility. It also closes the chat fragment's input panel when a fragment
 * exists, and clears the loaded channelVo's flag.
 */
package com.cn.melritia.activity;

import android.view.View;

import com.cn.melritia.util.MemberPrefs;

class LiveChatTipClickListener implements View.OnClickListener {
    final LiveActivity activity;

    LiveChatTipClickListener(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.chatLayout.setVisibility(View.GONE);
        MemberPrefs.setChannelBoolean(activity, "channel_live_chat", true);
        activity.updateRedPacketVisibility();
        if (activity.chatFragment != null) {
            activity.chatFragment.closeInputPanel();
        }
        if (activity.channelVo != null) {
            activity.channelVo.channel_live_chat = false;
        }
    }
}
