/*
 * Passes the tapped task to handleTask. Unlike the inbox list, the position indexes taskList
 * directly, so position 0 is the first task.
 */
package com.cn.melritia.activity;

import android.view.View;
import android.widget.AdapterView;

import com.cn.melritia.entity.TaskVo;

class MissionListItemClickListener implements AdapterView.OnItemClickListener {
	final MissionActivity activity;

	MissionListItemClickListener(MissionActivity MissionActivity1) {
		activity = MissionActivity1;
	}

	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		activity.handleTask((TaskVo) activity.taskList.get(i));
	}
}
