/*
 * Turns the room-operation dialog's gag, cancel-gag and kick choices into fragment.sendGift calls
 * with codes 0, 2 and 1. Take-down and offer-manage do nothing. Each of the three actions needs
 * both MemberPrefs login flags. If either flag is false, the host is asked to exit instead.
 */
package com.cn.melritia.fragment;

import com.cn.common.log.Logger;
import com.cn.melritia.dialog.OperateRoomListener;
import com.cn.melritia.util.MemberPrefs;

class GagActionCallback implements OperateRoomListener {
	final ChatFragment fragment;
	
	GagActionCallback(ChatFragment fragment){
		this.fragment=fragment;
	}

	@Override
	public void onTakeDown(String touristId) {}

	@Override
	public void onGag(String touristId) {
		Logger.log("禁言",touristId);
		// isLogin and isIfUserLogin must both be true, and the same check guards cancel-gag and
		// kick.
		if (MemberPrefs.getInstance(fragment.getActivity()).isLogin()
				&& MemberPrefs.getInstance(fragment.getActivity()).isIfUserLogin()) {
			fragment.sendGift(touristId, 0);
		} else {
			fragment.hostCallback.onExit();
		}
	}

	@Override
	public void onCancelGag(String touristId) {
		Logger.log("取消禁言",touristId);
		if (MemberPrefs.getInstance(fragment.getActivity()).isLogin()
				&& MemberPrefs.getInstance(fragment.getActivity()).isIfUserLogin()) {
			fragment.sendGift(touristId, 2);
		} else {
			fragment.hostCallback.onExit();
		}
	}

	@Override
	public void onOfferManage(String touristId) {}

	@Override
	public void onKick(String touristId) {
		Logger.log("踢人",touristId);
		if (MemberPrefs.getInstance(fragment.getActivity()).isLogin()
				&& MemberPrefs.getInstance(fragment.getActivity()).isIfUserLogin()) {
			fragment.sendGift(touristId, 1);
		} else {
			fragment.hostCallback.onExit();
		}
	}

}
