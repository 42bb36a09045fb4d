/*
 * Forwards the anchorInfo list carried by a video-URL update broadcast to
 * service.collectChangedAnchors.
 */
package com.cn.melritia.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

class VideoUrlReceiver extends BroadcastReceiver {
	final TimerUpdateService service;

	VideoUrlReceiver(TimerUpdateService service) {
		this.service = service;
	}

	@Override
	public void onReceive(final Context context, Intent intent) {
		// The action is matched with contains, so any action that includes this text is accepted.
		if (intent.getAction().contains("com.cn.show.update.video.url")) {
			@SuppressWarnings("rawtypes")
			List list = intent.getParcelableArrayListExtra("anchorInfo");
			service.collectChangedAnchors(list);
		}
	}
}
