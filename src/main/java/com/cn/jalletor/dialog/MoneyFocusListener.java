/*
 * When the money field gains focus, its selection collapses to its end point, so the caret sits at
 * a single spot instead of highlighting a range. Losing focus does nothing.
 */
package com.cn.jalletor.dialog;

import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.EditText;

class MoneyFocusListener implements View.OnFocusChangeListener {
    final SendRedpacketDialog dialog;
    final EditText moneyView;

    MoneyFocusListener(SendRedpacketDialog dialog, EditText moneyView) {
        this.dialog = dialog;
        this.moneyView = moneyView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            Editable edittext = moneyView.getText();
            Selection.setSelection(edittext, Selection.getSelectionEnd(edittext));
        }
    }
}
