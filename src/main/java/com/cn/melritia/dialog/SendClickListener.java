/*
 * Send handler for the feedback dialog, holding the input field it reads.
 */
package com.cn.melritia.dialog;

import android.view.View;
import android.widget.EditText;

import com.cn.bravatix.util.StringUtils;

class SendClickListener implements android.view.View.OnClickListener {
    final FeedbackDialog dialog;
    final EditText input;

    SendClickListener(FeedbackDialog dialog, EditText editText) {
        this.dialog = dialog;
        this.input = editText;
    }

    @Override
    public void onClick(View view) {
        // The dialog closes on every tap. Blank or whitespace-only text is dropped, while
        // non-blank text reaches the listener untrimmed; for example, "  hi " is sent as typed.
        dialog.dismiss();
        if (dialog.listener != null && !StringUtils.isEmpty(input.getText().toString().trim())) {
            dialog.listener.onFeedback(input.getText().toString());
        }
    }
}
