/*
 * Turns a tap on a peach-list row into a pluck request. It scans that user's peaches in order and
 * calls sendPeach for the first one that is ripe and not yet plucked, passing the row and peach
 * positions, then stops.
 */
package com.cn.melritia.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.cn.melritia.entity.GamePeachVo;
import com.jj.mitao2.R;

import java.util.List;

class PeachItemClickListener implements AdapterView.OnItemClickListener {

	final Act2LiveFragment fragment;

	PeachItemClickListener(Act2LiveFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		try {
			List<GamePeachVo> peachList = fragment.peachUsers
					.get(position).getGamePeachVoList();

			for (int i = 0; i < peachList.size(); i++) {
				if ("y".equals(peachList.get(i).getIsRipe())
						&& !"y".equals(peachList.get(i)
								.getIsHavePluck())) {
					fragment.sendPeach(fragment.peachUsers.get(
							position).getPeachUserId(),
							peachList.get(i).getPeachOrder(), position, i);
					break;
				} else if (!"y".equals(peachList.get(i)
						.getIsHavePluck()) && i >= (peachList.size() - 1)) {
					// Reached only at the last peach when it is neither plucked nor ripe. If the
					// last peach is already plucked, no toast appears. Exceptions such as a bad
					// position are only logged.
					fragment.showToast(R.string.act_peach_pick_toast);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
