/*
 * Checks the typed image code and, when it is present, passes it with its key to the dialog's
 * listener.
 */
package com.cn.melritia.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jj.mitao2.R;

class ImageCodeConfirmClickListener implements View.OnClickListener {
	
	final ImageCodeDialog dialog;
	
	final EditText input;
	
	ImageCodeConfirmClickListener(ImageCodeDialog dialog, EditText input) {
		this.dialog = dialog;
		
		this.input = input;
	}

	@Override
	public void onClick(View v) {
		// 确认
		input.setError(null);
		// Surrounding spaces are trimmed, so input of only spaces counts as empty and brings back
		// the required-field error with focus on the box.
		String code = input.getText().toString().trim();
		if(TextUtils.isEmpty(code)) {
			input.requestFocus();
			input.setError(dialog.getContext().getString(R.string.error_field_required));
		} else {
			dialog.dismiss();
			if(dialog.listener != null) {
				// codeKey belongs to the latest image request, so a refresh before confirming
				// sends the newer key.
				dialog.listener.onCodeEntered(code, dialog.codeKey);
			}
		}
	}

}
