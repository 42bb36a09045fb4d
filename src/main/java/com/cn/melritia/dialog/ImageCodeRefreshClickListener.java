/*
 * Tapping the code image requests a new image, which also replaces the dialog's codeKey.
 */
package com.cn.melritia.dialog;

import android.view.View;

class ImageCodeRefreshClickListener implements View.OnClickListener {
	
	final ImageCodeDialog dialog;
	
	ImageCodeRefreshClickListener(ImageCodeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// 刷新验证码
		dialog.requestImageCode();
	}

}
