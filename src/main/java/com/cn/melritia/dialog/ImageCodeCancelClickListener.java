/*
 * Closes the image verification code dialog on cancel; the overridden dismiss also hides its
 * progress spinner.
 */
package com.cn.melritia.dialog;

import android.view.View;

class ImageCodeCancelClickListener implements View.OnClickListener {
	
	final ImageCodeDialog dialog;
	
	ImageCodeCancelClickListener(ImageCodeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// 取消
		dialog.dismiss();
	}

}
