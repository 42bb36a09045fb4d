/*
 * Maps a pay-result broadcast with action "com.cn.garvelio.wxapi.play" to WXPayListener calls,
 * chosen by its integer errCode extra.
 */
package com.cn.garvelio.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WXPayResultBroadcast extends BroadcastReceiver {

	private WXPayListener listener;

	public WXPayResultBroadcast(WXPayListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (listener != null
				&& "com.cn.garvelio.wxapi.play".equals(intent.getAction())) {
			// getInt returns 0 when errCode is absent, so a broadcast without it is reported as a
			// success.
			int errorCode = intent.getExtras().getInt("errCode");
			String openId = intent.getExtras().getString("openId");
			switch (errorCode) {
			case 0:
				listener.onPaySuccess(openId);
				break;
			case -1:
				listener.onPayFail();
				break;
			case -2:
				listener.onPayCancel();
				break;
			// Any other code, such as -3, is dropped with no listener call.
			default:
				break;
			}
		}
	}
}
