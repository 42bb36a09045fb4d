/*
 * Handles the mission list reply. On status 0 it replaces taskList, rebinds the adapter and hides
 * the empty view; an error status or an unparsable reply shows the empty view instead, and so does
 * onReady.
 */
package com.cn.melritia.activity;

import android.view.View;

import com.cn.melritia.entity.TaskVo;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;

import java.util.List;

class MissionTaskLoadCallback implements MessageListener {
	final MissionActivity activity;

	MissionTaskLoadCallback(MissionActivity activity1) {
		activity = activity1;
	}

	@SuppressWarnings("unchecked")
	public void onEvent(Object... aobj) {
		activity.showProgress(false);

		String s = (String) aobj[0];
		com.cn.melritia.entity.im.forhttp.Result result = (com.cn.melritia.entity.im.forhttp.Result) JsonUtil
				.parseJSonObject(Result.class, s);
		if (result != null) {
			if (result.status == 0) {
				List list = JsonUtil.parseJSonList(TaskVo.class, s, "list");
				if (list != null) {
					activity.taskList = list;
					activity.adapter.setData(activity.taskList);
					// Picks the first task whose isFinish is exactly "n" as selectedTask and
					// updates the channel item hint for it; if no task is unfinished, selectedTask
					// keeps its previous value.
					for (int i = 0; i < list.size(); i++) {
						if ("n".equals(((TaskVo) list.get(i)).isFinish)) {
							activity.selectedTask = (TaskVo) list.get(i);
							activity.updateChannelMissionItem();
							break;
						}
					}

				}
				// Hidden even when the "list" field could not be parsed.
				activity.emptyView.setVisibility(View.GONE);
			} else {
				activity.showToast(result.decr);
				activity.emptyView.setVisibility(View.VISIBLE);
			}
		} else {
			activity.emptyView.setVisibility(View.VISIBLE);
		}
	}

	public void onReady() {
		activity.emptyView.setVisibility(View.VISIBLE);
		activity.showProgress(false);
	}
}
