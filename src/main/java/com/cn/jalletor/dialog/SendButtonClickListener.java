/*
 * When the send button is clicked, reads both input fields, trims surrounding whitespace and
 * passes the strings to SendRedpacketDialog.submit, which does all parsing and checking. Because
 * of the trim, an entry such as " 5 " arrives as "5", so the empty and leading-zero checks see
 * only the digits.
 */
package com.cn.jalletor.dialog;

import android.view.View;
import android.widget.EditText;

class SendButtonClickListener implements View.OnClickListener {
    final SendRedpacketDialog dialog;
    final EditText countView;
    final EditText moneyView;

    SendButtonClickListener(SendRedpacketDialog dialog, EditText countView, EditText moneyView) {
        this.dialog = dialog;
        this.countView = countView;
        this.moneyView = moneyView;
    }

    @Override
    public void onClick(View v) {
        String count = countView.getText().toString().trim();
        String money = moneyView.getText().toString().trim();
        dialog.submit(count, money);
    }
}
