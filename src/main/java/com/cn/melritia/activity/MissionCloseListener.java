/*
 * On click, hides the empty view and reloads the task list with refreshTaskList(true).
 */
package com.cn.melritia.activity;

import android.view.View;

class MissionCloseListener implements View.OnClickListener {
	final MissionActivity activity;

	MissionCloseListener(MissionActivity MissionActivity1) {
		activity = MissionActivity1;
	}

	public void onClick(View view) {
		activity.emptyView.setVisibility(View.GONE);
		activity.refreshTaskList(true);
	}
}
