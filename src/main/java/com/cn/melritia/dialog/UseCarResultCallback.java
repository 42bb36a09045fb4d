/*
 * Handles the reply to a useCar request by parsing the first event argument as JSON into a Result.
 */
package com.cn.melritia.dialog;

import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;
import com.jj.mitao2.R;

class UseCarResultCallback implements MessageListener {
	final UseCarDialog dialog;

	UseCarResultCallback(UseCarDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onEvent(Object... objects) {
		dialog.showProgress(false);
		Result result = (Result) JsonUtil.parseJSonObject(Result.class,
				(String) objects[0]);
		// An unparsable reply shows the failure toast. Status 0 shows success, dismisses and calls
		// onOpen; other statuses show decr.
		if (result == null)
			dialog.showToast(R.string.car_used_fail);
		else if (result.status == 0) {
			dialog.showToast(R.string.car_used_succeed);
			dialog.dismiss();
			if (dialog.callback != null)
				dialog.callback.onOpen();
		} else {
			dialog.showToast(result.decr);
		}
	}

	@Override
	public void onReady() {
		// onReady only hides the spinner.
		dialog.showProgress(false);
	}

}
