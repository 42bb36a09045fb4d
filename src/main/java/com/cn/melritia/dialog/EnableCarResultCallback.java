/*
 * Handles the reply to the enable dialog's useCar request by parsing the first event argument as
 * JSON into a Result.
 */
package com.cn.melritia.dialog;

import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;
import com.jj.mitao2.R;

class EnableCarResultCallback implements MessageListener {
	final EnableCarDialog dialog;

	EnableCarResultCallback(EnableCarDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onEvent(Object... objects) {
		this.dialog.showProgress(false);
		Result result = (Result) JsonUtil.parseJSonObject(Result.class,
				(String) objects[0]);
		// An unparsable reply shows the failure toast. Status 0 shows success, dismisses and calls
		// onOpen; other statuses show the server's decr text.
		if (result == null)
			this.dialog.showToast(R.string.car_used_fail);
		else if (result.status == 0) {
			this.dialog.showToast(R.string.car_used_succeed);
			this.dialog.dismiss();
			if (this.dialog.callback != null)
				this.dialog.callback.onOpen();
		} else {
			this.dialog.showToast(result.decr);
		}
	}

	@Override
	public void onReady() {
		this.dialog.showProgress(false);
	}
}
