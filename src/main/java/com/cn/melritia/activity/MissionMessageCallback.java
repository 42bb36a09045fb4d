/*
 * Forwards the nickname chosen in a dialog to the mission activity's attentionAnchor.
 */
package com.cn.melritia.activity;

import com.cn.melritia.dialog.NicknameListener;

class MissionMessageCallback implements NicknameListener {
	final MissionActivity activity;

	MissionMessageCallback(MissionActivity MissionActivity1) {
		activity = MissionActivity1;
	}

	public void onNicknameChosen(String nickname) {
		activity.attentionAnchor(nickname);
	}
}
