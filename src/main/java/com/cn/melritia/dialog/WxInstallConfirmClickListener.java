/*
 * Handles the confirm button of the install prompt.
 */
package com.cn.melritia.dialog;

import android.view.View;

/**
 * Closes the install prompt and opens WeChat's page in the app market.
 */
class WxInstallConfirmClickListener implements View.OnClickListener {
	final WxInstallDialog dialog;

	WxInstallConfirmClickListener(WxInstallDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// A market: link asks the device's store app to open the details page of the given package
		// id.
		dialog.openLink("market://details?id=com.tencent.mm");
	}
}
