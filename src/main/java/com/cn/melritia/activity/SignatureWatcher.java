/*
 * Watches the signature field of EditUserInfoActivity; only onTextChanged acts, and the other two
 * callbacks do nothing.
 */
package com.cn.melritia.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Keeps the signature at most 30 characters and shows its clear button only while there is text.
 */
class SignatureWatcher implements TextWatcher {
    final EditUserInfoActivity activity;

    SignatureWatcher(EditUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The limit runs first so that the visibility below is decided on the text that remains.
        activity.limitTextLength(activity.signatureInput, 30);
        // INVISIBLE keeps the button's space in the layout, so the field does not move when the
        // button hides.
        activity.signatureDeleteButton.setVisibility(activity.signatureInput.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
