/*
 * Forwards one boolean from a broadcast to the callback given at construction; broadcasts with
 * other actions are ignored.
 */
package com.cn.melritia.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears "com.updateFreeGift" and hands its "isShowGiftTip" flag to the callback.
 */
public class GiftChangeBroadcastReceiver extends BroadcastReceiver {

	private final BooleanCallback callback;

	public GiftChangeBroadcastReceiver(BooleanCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.updateFreeGift".equals(intent.getAction())) {
			// A broadcast without the extra passes false.
			callback.onValueChanged(intent.getBooleanExtra("isShowGiftTip", false));
		}
	}
}
