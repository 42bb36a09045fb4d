/*
 * Watches the nickname field of EditUserInfoActivity; only onTextChanged acts, and the other two
 * callbacks do nothing.
 */
package com.cn.melritia.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Keeps the nickname at most 8 characters and shows its clear button only while there is text.
 */
class NicknameWatcher implements TextWatcher {
    final EditUserInfoActivity activity;

    NicknameWatcher(EditUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The limit runs first so that the button below is set from the text that is left.
        activity.limitTextLength(activity.nicknameInput, 8);
        // INVISIBLE keeps the button's space, unlike GONE, so the field does not shift when the
        // button hides.
        activity.nicknameDeleteButton.setVisibility(activity.nicknameInput.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
