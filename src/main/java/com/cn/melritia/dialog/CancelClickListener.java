/*
 * Cancel-button handler for the car dialogs; it calls the overridable closeDialog rather than
 * dismiss.
 */
package com.cn.melritia.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	
	final BaseCarDialog dialog;

	CancelClickListener(BaseCarDialog dialog) {
		this.dialog = dialog;
	}


	@Override
	public void onClick(View view) {
		dialog.closeDialog();
	}
}
