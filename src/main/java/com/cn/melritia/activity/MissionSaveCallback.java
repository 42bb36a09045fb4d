/*
 * Handles the server's reply to saving user info from the mission screen. Status 0 marks the
 * activity as updated, shows a success toast and refreshes the task list. Any other status shows
 * the server's decr text, and an unparsable reply shows a failure toast. onReady only stops the
 * progress indicator.
 */
package com.cn.melritia.activity;

import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;
import com.jj.mitao2.R;

class MissionSaveCallback implements MessageListener {
	final MissionActivity activity;

	MissionSaveCallback(MissionActivity activity1) {
		activity = activity1;
	}

	public void onEvent(Object... aobj) {
		activity.showProgress(false);

		String s = (String) aobj[0];
		com.cn.melritia.entity.im.forhttp.Result result = (com.cn.melritia.entity.im.forhttp.Result) JsonUtil
				.parseJSonObject(Result.class, s);
		if (result != null) {
			if (result.status == 0) {
				activity.isUpdated = true;
				activity.showToast(R.string.toast_edit_userInfo_succeed);
				activity.refreshTaskList(false);
			} else {
				activity.showToast(result.decr);
			}
		} else {
			activity.showToast(R.string.toast_edit_userInfo_fail);
		}
	}

	public void onReady() {
		activity.showProgress(false);
	}
}
