/*
 * Handles the reply to a horn send from Act2LiveFragment. On status 0 it spends one stored chest
 * horn for uid if any remain and rewrites the hint with the new count. Otherwise it lowers the
 * locally stored newGold by 10000 when the fragment holds at least that much. Status 3089 opens
 * the fragment's horn-fail dialog, and other statuses toast decr.
 */
package com.cn.melritia.fragment;

import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;
import com.cn.melritia.util.MemberPrefs;
import com.cn.melritia.util.SpanBuilder;
import com.cn.melritia.util.UserInfoPrefs;
import com.jj.mitao2.R;

class HornSendCallback implements MessageListener {

	final Act2LiveFragment fragment;
	final String uid;

	HornSendCallback(Act2LiveFragment fragment, String uid) {
		this.fragment = fragment;
		this.uid = uid;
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
		if (result == null) {
			fragment.showToast(R.string.act_horn_sendFail);
		} else {
			if (result.status == 0) {
				try {
					int chestHorn = MemberPrefs.getInstance(
							fragment.getActivity()).getChestHornCount(uid);
					// Example: a stored count of 3 shows 2 in the hint and saves 2. A count of 0
					// takes the gold path instead.
					if (chestHorn > 0) {
						fragment.hornHint.setText(SpanBuilder
								.balanceText(String.format(
										fragment.getString(R.string.act_horn_hint),
										chestHorn - 1)));
						MemberPrefs.getInstance(fragment.getActivity())
								.setChestHornCount(uid, chestHorn - 1);
					} else {
						long gold = fragment.getGold();
						// With less than 10000 gold the stored value is left unchanged, and the
						// success toast still appears.
						if (gold >= 10000) {
							UserInfoPrefs.getInstance(
									fragment.getActivity()).setLong("newGold", (gold - 10000));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Shown even if the prefs update threw, since the catch only logs.
				fragment.showToast(R.string.act_horn_sendSucceed);
			} else if (result.status == 3089) {
				fragment.showHornFailDialog();
			} else {
				fragment.showToast(result.decr);
			}
		}
	}
}
