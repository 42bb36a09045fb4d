/*
 * Watches the gift count field, cutting it to GiftInputDialog.maxLength characters and enabling
 * the give button only while the field holds text.
 */
package com.cn.melritia.dialog;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.Button;

import com.jj.mitao2.R;

class GiftCountWatcher implements TextWatcher {
    final GiftInputDialog dialog;
    final Button giveButton;

    GiftCountWatcher(GiftInputDialog dialog, Button button) {
        this.dialog = dialog;
        this.giveButton = button;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        // Reads the live field through the dialog rather than the charSequence argument.
        Editable editable = dialog.countInput.getText();
        int len = editable.length();
        // Truncate to the maximum length and keep the cursor in range
        if (len > GiftInputDialog.maxLength) {
            // The cursor end is saved before setText, which replaces the text and its selection.
            int selEndIndex = Selection.getSelectionEnd(editable);
            String saveString = editable.toString().substring(0, GiftInputDialog.maxLength);
            // setText re-enters this watcher; that pass sees at most maxLength characters and
            // skips this branch. For example, 12345 with a limit of 4 becomes 1234.
            dialog.countInput.setText(saveString);
            editable = dialog.countInput.getText();
            int newLen = editable.length();
            // Clamps the saved cursor so it never points past the shortened text; an end of 5
            // becomes 4.
            if (selEndIndex > newLen) {
                selEndIndex = editable.length();
            }

            Selection.setSelection(editable, selEndIndex);
        }

        // len is the length before truncation, but it only decides empty versus non-empty, which
        // truncation never changes.
        if (len > 0) {
            giveButton.setEnabled(true);
            giveButton.setBackgroundResource(R.drawable.selector_orange_bg);
        } else {
            giveButton.setEnabled(false);
            giveButton.setBackgroundResource(R.drawable.light_orange_bg);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
