/*
 * Watches the nickname field of NicknameDialog; only onTextChanged acts, and it limits the length
 * before it sets the clear button.
 */
package com.cn.melritia.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Keeps the nickname at most 8 characters and shows the clear button only while there is text.
 */
class NicknameTextWatcher implements TextWatcher {
	final NicknameDialog dialog;

	NicknameTextWatcher(NicknameDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Limiting first means the visibility below is set from the text that remains.
		dialog.limitLength(dialog.nicknameInput, 8);
		// INVISIBLE keeps the button's place, so the input does not shift when text is added or
		// cleared.
		dialog.clearButton.setVisibility(dialog.nicknameInput.length() > 0 ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
