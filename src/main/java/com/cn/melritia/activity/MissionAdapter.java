/*
 * Fills each mission row from a TaskVo. It sets the name and prize text, then a state label,
 * colour and arrow chosen by isFinish, then a receive button chosen by isReceive. convert is the
 * list adapter's per-row hook and delegates to bindTask.
 */
package com.cn.melritia.activity;

import android.content.Context;
import android.view.View;

import com.cn.melritia.entity.TaskVo;
import com.cn.bravatix.adapter.BaseListAdapter;
import com.cn.bravatix.adapter.ViewHolder;
import com.jj.mitao2.R;

import java.util.List;

class MissionAdapter extends BaseListAdapter {
	final MissionActivity activity;

	MissionAdapter(MissionActivity activity1, Context context, List list, int i) {
		super(context, list, i);
		activity = activity1;
	}

	public void bindTask(ViewHolder viewholder, TaskVo taskvo) {
		viewholder.setText(R.id.mission_lv_item_name, taskvo.taskName);
		viewholder.setText(R.id.mission_lv_item_money, taskvo.prizeDetail);
		// Only the exact value "n" counts as unfinished. Null or any other value is shown as done,
		// which shows the receive button and replaces the arrow with a transparent drawable.
		if ("n".equals(taskvo.isFinish)) {
			viewholder.setText(R.id.mission_lv_item_state,
					activity.getString(R.string.mission_state_unfinished));
			viewholder.setTextColor(R.id.mission_lv_item_state, "#FE3E62");
			viewholder.setImageResource(R.id.mission_lv_item_arrow,
					R.drawable.ic_arrow_right);
			// Unfinished tasks hide the receive button, so the text set on it below stays
			// invisible.
			viewholder.getView(R.id.mission_lv_item_receive).setVisibility(View.GONE);
		} else {
			viewholder.setText(R.id.mission_lv_item_state,
					activity.getString(R.string.mission_state_done));
			viewholder.setTextColor(R.id.mission_lv_item_state, "#B1B5B6");
			viewholder.setImageResource(R.id.mission_lv_item_arrow,
					R.drawable.transparent_bg);
			viewholder.getView(R.id.mission_lv_item_receive)
					.setVisibility(View.VISIBLE);
		}
		// As above, only "n" shows the receive prompt on an orange frame; any other value shows
		// the received label on a transparent background.
		if ("n".equals(taskvo.isReceive)) {
			viewholder.setText(R.id.mission_lv_item_receive,
					activity.getString(R.string.mission_receive));
			viewholder.setBackgroundResource(R.id.mission_lv_item_receive,
					R.drawable.frame_orange_r20);
			viewholder.setTextColor(R.id.mission_lv_item_receive, "#FE3E62");
		} else {
			viewholder.setText(R.id.mission_lv_item_receive,
					activity.getString(R.string.mission_received));
			viewholder.setBackgroundResource(R.id.mission_lv_item_receive,
					R.drawable.transparent_bg);
			viewholder.setTextColor(R.id.mission_lv_item_receive, "#B1B5B6");
		}
	}

	@Override
	public void convert(ViewHolder viewholder, Object obj) {
		bindTask(viewholder, (TaskVo) obj);
	}
}
