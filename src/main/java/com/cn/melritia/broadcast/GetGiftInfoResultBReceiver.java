/*
 * Maps the two gift-info result actions, succeed and fail, onto the matching GiftInfoListener
 * callback and logs each one. Any other action is ignored.
 */
package com.cn.melritia.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cn.common.log.Logger;

public class GetGiftInfoResultBReceiver extends BroadcastReceiver {

	/**
	 * This field is public, so it can be set after the no-argument constructor runs. While it is
	 * null, results are only logged.
	 */
	public GiftInfoListener listener;

	public GetGiftInfoResultBReceiver() {

	}

	public GetGiftInfoResultBReceiver(GiftInfoListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The succeed action is matched first, and the fail action is matched only if it differs.
		if (intent.getAction().equals("com.cn.gift.info.result.succeed")) {
			Logger.log("\u83b7\u53d6\u793c\u7269\u4fe1\u606f\u6210\u529f");
			if (listener != null) {
				listener.onSuccess();
			}
		} else if (intent.getAction().equals("com.cn.gift.info.result.fail")) {
			Logger.log("\u83b7\u53d6\u793c\u7269\u4fe1\u606f\u5931\u8d25");
			if (listener != null) {
				listener.onFail();
			}
		}
	}

}
