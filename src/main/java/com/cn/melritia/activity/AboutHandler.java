package com.cn.melritia.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class AboutHandler extends Handler {
	/**
	 * Held weakly so pending messages do not keep the activity alive; once it has been collected,
	 * any message is ignored.
	 */
	WeakReference activityRef;

	public AboutHandler(AboutActivity aboutactivity) {
		activityRef = new WeakReference(aboutactivity);
	}

	public void handleMessage(Message message) {
		AboutActivity aboutactivity = (AboutActivity) activityRef.get();
		super.handleMessage(message);
		if (aboutactivity != null)
			switch (message.what) {
			case 0:
				aboutactivity.iconClickCount = 0;
				break;

			case 1:
				aboutactivity.copyrightClickCount = 0;
				break;

			case 2:
				aboutactivity.versionClickCount = 0;
				break;
			}
	}
}
