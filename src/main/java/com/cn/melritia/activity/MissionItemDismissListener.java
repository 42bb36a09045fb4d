/*
 * Dismisses the channel mission item hint and records it in MemberPrefs. It then continues with
 * the task stored earlier as selectedTask and runs ChannelFlagSaveTask with 0, which saves the
 * cleared flag and reloads the channel config.
 */
package com.cn.melritia.activity;

import android.view.View;

import com.cn.melritia.util.MemberPrefs;

class MissionItemDismissListener implements View.OnClickListener {
	final MissionActivity activity;

	MissionItemDismissListener(MissionActivity MissionActivity1) {
		activity = MissionActivity1;
	}

	public void onClick(View view) {
		activity.channelMissionItemView.setVisibility(View.GONE);
		MemberPrefs.setChannelBoolean(activity, "channel_mission_item", true);
		activity.handleTask(activity.selectedTask);
		(new ChannelFlagSaveTask(activity)).execute(new Integer[] { Integer.valueOf(0) });
	}
}
