/*
 * Clear-button handler for the nickname dialog; it empties the input field.
 */
package com.cn.melritia.dialog;

import android.view.View;

class NicknameClearClickListener implements View.OnClickListener {
	
	final NicknameDialog dialog;

	NicknameClearClickListener(NicknameDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.nicknameInput.setText("");
	}
}
