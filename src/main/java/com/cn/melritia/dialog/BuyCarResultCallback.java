/*
 * Handles the server reply to a buy request, where the first event argument is JSON text that is
 * parsed into a Result.
 */
package com.cn.melritia.dialog;

import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;
import com.cn.bravatix.util.StringUtils;
import com.jj.mitao2.R;

class BuyCarResultCallback implements MessageListener {
	final BuyCarDialog dialog;

	BuyCarResultCallback(BuyCarDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onEvent(Object... objects) {
		this.dialog.showProgress(false);
		Result result = (Result) JsonUtil.parseJSonObject(Result.class,
				(String) objects[0]);
		// An unparsable reply shows a failure toast. An empty targetUid marks a purchase for the
		// user; otherwise it was a gift.
		if (result == null) {
			if (StringUtils.isEmpty(this.dialog.targetUid))
				this.dialog.showToast(R.string.car_buy_fail);
			else
				this.dialog.showToast(R.string.car_give_fail);
		} else if (result.status == 0) {
			// Status 0 means success: the dialog closes and shows a toast, then calls onOpen for a
			// purchase or onClose for a gift.
			this.dialog.dismiss();
			if (StringUtils.isEmpty(this.dialog.targetUid)) {
				this.dialog.showToast(R.string.car_buy_succeed);
				if (this.dialog.callback != null)
					this.dialog.callback.onOpen();
			} else {
				this.dialog.showToast(R.string.car_give_succeed);
				if (this.dialog.callback != null)
					this.dialog.callback.onClose();
			}
		} else {
			// Any other status shows the server's decr text.
			this.dialog.showToast(result.decr);
		}
	}

	@Override
	public void onReady() {
		this.dialog.showProgress(false);
	}
}
