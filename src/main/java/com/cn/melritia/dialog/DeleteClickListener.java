/*
 * Backspace handler for the gift count field that drops its last character.
 */
package com.cn.melritia.dialog;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final GiftInputDialog dialog;

    DeleteClickListener(GiftInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Remove the last entered digit
        if (dialog.countInput.length() > 0) {
            // Setting the shorter text runs GiftCountWatcher, which disables the give button once
            // the field becomes empty.
            dialog.countInput.setText(dialog.countInput.getText().subSequence(0, dialog.countInput.getText().length() - 1));
        }
    }
}
