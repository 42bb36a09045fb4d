/*
 * Completes a pluck of peach itemIndex for user groupIndex in Act2LiveFragment. On status 0 it
 * marks that peach plucked in peachUsers and queues groupIndex in pendingPeachUsers. It selects
 * the row when it is the first one queued and starts TimerUpdateService with the gift-info flag.
 * Other statuses toast decr, and a null parse result is ignored.
 */
package com.cn.melritia.fragment;

import android.content.Intent;

import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;
import com.cn.melritia.service.TimerUpdateService;

class PluckCallback implements MessageListener {

	final int groupIndex;
	final int itemIndex;
	final Act2LiveFragment fragment;

	PluckCallback(Act2LiveFragment fragment, int groupIndex, int itemIndex) {
		this.fragment = fragment;
		this.groupIndex = groupIndex;
		this.itemIndex = itemIndex;
	}

	@Override
	public void onReady() {
		fragment.showProgress(false);
	}

	@Override
	public void onEvent(Object... objects) {
		fragment.showProgress(false);
		String json = (String) objects[0];
		Result result = JsonUtil.parseJSonObject(Result.class, json);

		if (result != null) {
			if (result.status == 0) {
				try {
					fragment.peachUsers
							.get(groupIndex)
							.getGamePeachVoList()
							.get(itemIndex)
							.setIsHavePluck("y");
					fragment.pendingPeachUsers.add(groupIndex);
					// Example: a size of 1 after the add selects this row and invalidates the
					// adapter. A size of 2 or more only queues it.
					if (fragment.pendingPeachUsers.size() < 2) {
						fragment.peachAdapter.setSelectedPosition(groupIndex);
						fragment.peachAdapter.notifyDataSetInvalidated();
					}
					Intent intent = new Intent(fragment.getActivity(),
							TimerUpdateService.class);
					intent.putExtra("com.cn.get.gift.info", true);
					fragment.getActivity().startService(
									intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				fragment.showToast(result.decr);
			}
		}
	}
}
