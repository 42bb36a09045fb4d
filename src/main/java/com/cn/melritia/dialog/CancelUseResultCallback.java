/*
 * Handles the reply to a cancel-use request by parsing the first event argument as JSON into a
 * Result.
 */
package com.cn.melritia.dialog;

import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;
import com.jj.mitao2.R;

class CancelUseResultCallback implements MessageListener {
	final UseCarDialog dialog;
	CancelUseResultCallback(UseCarDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onEvent(Object... objects) {
		dialog.showProgress(false);
		Result result = (Result) JsonUtil.parseJSonObject(Result.class,
				(String) objects[0]);
		// An unparsable reply shows a failure toast. Status 0 shows success, closes the dialog and
		// calls onOpen; any other status shows decr.
		if (result == null)
			dialog.showToast(R.string.car_cancelUsed_fail);
		else if (result.status == 0) {
			dialog.showToast(R.string.car_cancelUsed_succeed);
			dialog.dismiss();
			if (dialog.callback != null)
				dialog.callback.onOpen();
		} else {
			dialog.showToast(result.decr);
		}
	}

	@Override
	public void onReady() {
		dialog.showProgress(false);
	}

}
