/*
 * Calls the SDK's PayTask.pay, which returns only when payment ends, on a worker thread and posts
 * the result string to the manager's handler as what 1.
 */
package com.cn.garvelio.alipay;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PayRunnable implements Runnable {
	final AlipayManager manager;
	final String orderInfo;

	PayRunnable(AlipayManager manager, String orderInfo) {
		this.manager = manager;
		this.orderInfo = orderInfo;
	}

	@Override
	public void run() {
		// The manager's context must be an Activity, or this cast throws ClassCastException on the
		// worker thread.
		String result = new PayTask((Activity) manager.context)
				.pay(orderInfo);

		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		manager.handler.sendMessage(msg);
	}
}
