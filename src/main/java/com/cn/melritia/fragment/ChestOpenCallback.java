/*
 * Handles the reply to opening a chest. It hides progress and shows a success or failure toast. On
 * success it consumes the gift with the stored id unless chests are marked free, then moves on to
 * the next chest.
 */
package com.cn.melritia.fragment;

import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;
import com.cn.melritia.util.MemberPrefs;
import com.jj.mitao2.R;

class ChestOpenCallback implements MessageListener {
	final ActShowFragment fragment;
	final String giftId;
	
	ChestOpenCallback(final ActShowFragment pFragment, final String pId) {
		fragment = pFragment;
		giftId = pId;
	}

	@Override
	public void onReady() {
		// onReady hides progress and advances to the next chest, just as onEvent does.
		fragment.showProgress(false);
		fragment.showNextChest();
	}

	@Override
	public void onEvent(Object... args) {
		fragment.showProgress(false);
		Result result = (Result) JsonUtil.parseJSonObject(Result.class,
				(String) args[0]);
		if (result == null) {
			fragment.showToast(R.string.chest_open_fail);
		} else if (result.status == 0) {
			fragment.showToast(R.string.chest_open_succeed);

			// The gift is spent only when member preferences say chests are not free.
			if(!MemberPrefs.getInstance(
					fragment.getContext()).isChestIsFree()) {
				fragment.consumeGift(giftId);
			}
		} else {
			fragment.showToast(result.decr);
		}
		fragment.showNextChest();
	}
}
