/*
 * Handles the server's reply to a mission reward claim. It stops the progress indicator, parses
 * the JSON Result and shows a failure toast, a success toast or the server's message.
 */
package com.cn.melritia.activity;

import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;
import com.jj.mitao2.R;

class MissionReceiveCallback implements MessageListener {
	final MissionActivity activity;
	final int reloadAfter;

	MissionReceiveCallback(MissionActivity activity1, int i) {
		activity = activity1;
		reloadAfter = i;
	}

	public void onEvent(Object... aobj) {
		activity.showProgress(false);
		String s = (String) aobj[0];
		Result result = (Result) JsonUtil.parseJSonObject(Result.class, s);
		if (result == null) {
			activity.showToast(R.string.mission_receive_fail);
		} else if (result.status == 0) {
			activity.isUpdated = true;
			activity.showToast(R.string.mission_receive_succeed);
			activity.refreshTaskList(false);
			activity.updateChannelMissionDone();
			if (reloadAfter != 0) {
				activity.startUpdateService();
				activity.loadMissionList();
			}
		} else {
			activity.showToast(result.decr);
		}
	}

	public void onReady() {
		activity.showProgress(false);
	}
}
