/*
 * Handles taps on the open dialog's attention button. It reports a send click when mode is 1 and
 * an attention click otherwise, and reports nothing when the callback is null.
 */
package com.cn.jalletor.dialog;

import android.view.View;

class AttentionClickListener implements View.OnClickListener {

    final RedPacketOpenDialog dialog;

    AttentionClickListener(RedPacketOpenDialog redPacketOpenDialog) {
        super();
        dialog = redPacketOpenDialog;
    }

    @Override
    public void onClick(View view) {
        // dismiss() already calls callback.onDismiss, so the callback hears onDismiss before
        // onSendClick or onAttentionClick.
        dialog.dismiss();
        if (dialog.mode == 1) {
            if (dialog.callback != null) {
                dialog.callback.onSendClick();
                return;
            }
        } else if (dialog.callback != null) {
            dialog.callback.onAttentionClick();
            return;
        }
    }
}
