/*
 * Routes the gift-info and car-info broadcasts to the matching TimerUpdateService request; any
 * other action is ignored.
 */
package com.cn.melritia.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class GiftCarReceiver extends BroadcastReceiver {
	final TimerUpdateService service;
	GiftCarReceiver(TimerUpdateService service) {
		this.service = service;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Actions are matched exactly with equals.
		if ("com.cn.get.gift.info".equals(intent.getAction())) {
			service.requestGiftList();
		} else if ("com.cn.get.car.info".equals(intent.getAction())) {
			service.requestCarInfo();
		}
	}
}
