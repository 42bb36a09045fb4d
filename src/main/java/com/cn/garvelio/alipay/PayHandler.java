/*
 * Turns messages on the handler's thread into toasts and PayCallback calls for an AlipayManager.
 * Message what 1 carries the raw result string from PayRunnable, and PayResult parses it into a
 * status. Message what 2 only shows its object.
 */
package com.cn.garvelio.alipay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.cn.common.log.Logger;
import com.cn.garvelio.SocialSdkStrings;

import java.lang.ref.WeakReference;

class PayHandler extends Handler {
	/**
	 * A weak reference, so a pending message does not keep the manager and its context alive.
	 */
	WeakReference managerRef;

	public PayHandler(AlipayManager manager) {
		managerRef = new WeakReference(manager);
	}

	@Override
	public void handleMessage(Message msg) {
		AlipayManager manager = (AlipayManager) managerRef.get();
		switch (msg.what) {
		case 1: {
			PayResult payResult = new PayResult((String) msg.obj);
			Logger.log(payResult);
			payResult.parseResult();
			manager.buildOrderInfo();

			String resultStatus = payResult.getResultStatus();
			// resultStatus 为“9000”代表支付成功
			if (TextUtils.equals(resultStatus, "9000")) {
				Toast.makeText(manager.context, manager.context.getString(SocialSdkStrings.social_sdk_toast_pay_succeed), Toast.LENGTH_SHORT).show();
				if (manager.callback != null) {
					manager.callback.onPaySuccess();
				}
				// Breaking here means a successful payment never also triggers onPayFinished.
				break;
			} else {
				// 判断resultStatus 为非"9000"则代表可能支付失败
				// "8000"代表支付结果确认中
				if (TextUtils.equals(resultStatus, "8000")) {
					Toast.makeText(manager.context, manager.context.getString(SocialSdkStrings.social_sdk_toast_pay_inConfirmation), Toast.LENGTH_SHORT).show();

				} else if (TextUtils.equals(resultStatus, "6002")) {
					// "6002"代表网络连接出错
					Toast.makeText(manager.context, manager.context.getString(SocialSdkStrings.social_sdk_toast_pay_networkFail), Toast.LENGTH_SHORT).show();
				} else if (TextUtils.equals(resultStatus, "6001")) {
					// "6001"代表用户中途取消
					Toast.makeText(manager.context, manager.context.getString(SocialSdkStrings.social_sdk_toast_pay_cancel), Toast.LENGTH_SHORT).show();
				} else {
					// 其他值判断为支付失败
					Toast.makeText(manager.context, manager.context.getString(SocialSdkStrings.social_sdk_toast_pay_fail) + payResult.getMemo(), Toast.LENGTH_SHORT).show();
				}
			}

			// Reached for every status that is not a success, including the 8000 case whose result
			// is still being confirmed.
			if (manager.callback != null) {
				manager.callback.onPayFinished();
			}

			break;
		}
		case 2:
			// msg.obj is joined into the text by string concatenation, so a null obj shows as
			// "null".
			Toast.makeText(manager.context, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT)
					.show();
			break;
		default:
			break;
		}
	}
}
