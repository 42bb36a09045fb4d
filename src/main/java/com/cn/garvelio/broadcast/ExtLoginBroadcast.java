/*
 * Passes a broadcast with action "com.cn.garvelio.extapi.login" to a LoginListener. Other actions,
 * or a null listener, are ignored.
 */
package com.cn.garvelio.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ExtLoginBroadcast extends BroadcastReceiver {

	private LoginListener listener;

	public ExtLoginBroadcast(LoginListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (listener != null
				&& "com.cn.garvelio.extapi.login".equals(intent.getAction())) {
			listener.onExtLogin();
		}
	}
}
