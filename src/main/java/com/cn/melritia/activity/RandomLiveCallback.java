/*
 * When the kick-out dialog is confirmed, reinitialises the random live screen's marquee view.
 */
package com.cn.melritia.activity;

import com.cn.melritia.dialog.KickoutRoomListener;

class RandomLiveCallback implements KickoutRoomListener {
	final RandomLiveActivity activity;

	RandomLiveCallback(RandomLiveActivity randomliveactivity) {
		activity = randomliveactivity;
	}

	public void onConfirmed() {
		activity.initMarqueeView();
	}
}
