/*
 * A ClientListener implementation that only stores the recharge activity it was created with.
 */
package com.cn.melritia.activity;

import com.cn.melritia.client.ClientListener;

class RechargeCallback implements ClientListener {
	final RechargeActivity activity;

	RechargeCallback(RechargeActivity activity1) {
		activity = activity1;
	}
}
