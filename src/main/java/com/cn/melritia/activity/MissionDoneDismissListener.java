/*
 * Dismisses the channel mission done hint. It hides the hint, records the flag in MemberPrefs and
 * runs ChannelFlagSaveTask with 1, which clears channel_mission_done in the saved file without
 * reloading it.
 */
package com.cn.melritia.activity;

import android.view.View;

import com.cn.melritia.util.MemberPrefs;

class MissionDoneDismissListener implements View.OnClickListener {
	final MissionActivity activity;

	MissionDoneDismissListener(MissionActivity MissionActivity1) {
		activity = MissionActivity1;
	}

	public void onClick(View view) {
		activity.channelMissionDoneView.setVisibility(View.GONE);
		MemberPrefs.setChannelBoolean(activity, "channel_mission_done", true);
		(new ChannelFlagSaveTask(activity)).execute(new Integer[] { Integer.valueOf(1) });
	}
}
