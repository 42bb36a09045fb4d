/*
 * Dismisses the attention tip. It hides the layout, stores channel_live_attention as true in
 * prefs, and updates chat visibility. It then selects sub-page 1 for a logged-in user, or calls
 * onLoadVideo otherwise.
 */
package com.cn.melritia.activity;

import android.view.View;

import com.cn.melritia.util.MemberPrefs;

class LiveAttentionTipClickListener implements View.OnClickListener {
    final LiveActivity activity;

    LiveAttentionTipClickListener(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.attentionLayout.setVisibility(View.GONE);
        MemberPrefs.setChannelBoolean(activity, "channel_live_attention", true);
        activity.updateChatVisibility();
        if (MemberPrefs.getInstance(activity).isIfUserLogin()) {
            activity.onSubPageSelected(1);
        } else {
            activity.onLoadVideo();
        }
        // The in-memory flag is set false while the pref is set true; this is skipped when no
        // channelVo was loaded.
        if (activity.channelVo != null) {
            activity.channelVo.channel_live_attention = false;
        }
    }
}
