/*
 * Confirm-button handler for the car dialogs; it runs the subclass's onConfirm action.
 */
package com.cn.melritia.dialog;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

	final BaseCarDialog dialog;

	ConfirmClickListener(BaseCarDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.onConfirm();
	}
}
