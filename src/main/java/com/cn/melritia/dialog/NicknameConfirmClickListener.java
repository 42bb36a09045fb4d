/*
 * Confirm-button handler for the nickname dialog; it runs submit, which validates the input before
 * closing.
 */
package com.cn.melritia.dialog;

import android.view.View;

class NicknameConfirmClickListener implements View.OnClickListener {
	
	final NicknameDialog dialog;

	NicknameConfirmClickListener(NicknameDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.submit();
	}
}
