/*
 * Runs initLiveTimeTip on the random live activity when a message with code 0x493e0 arrives; other
 * codes are ignored. The activity is held weakly, so a message that arrives after it has been
 * collected does nothing.
 */
package com.cn.melritia.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class RandomLiveHandler extends Handler {
	WeakReference activityRef;

	public RandomLiveHandler(RandomLiveActivity randomliveactivity) {
		activityRef = new WeakReference(randomliveactivity);
	}

	public void handleMessage(Message message) {
		RandomLiveActivity randomliveactivity = (RandomLiveActivity) activityRef
				.get();
		switch (message.what) {
		case 0x493e0:
			if (randomliveactivity != null)
				randomliveactivity.initLiveTimeTip();
			break;
		}
	}
}
