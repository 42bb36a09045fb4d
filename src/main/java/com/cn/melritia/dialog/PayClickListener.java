/*
 * Pay button handler for PaymentSelectDialog: it dismisses the dialog, then reports the dialog's
 * selectedChannel (1, 2 or 3) to the callback only if one is set.
 */
package com.cn.melritia.dialog;

import android.view.View;

class PayClickListener implements android.view.View.OnClickListener {
    final PaymentSelectDialog dialog;

    PayClickListener(PaymentSelectDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        if (this.dialog.callback != null)
            this.dialog.callback.onPayChannelSelected(this.dialog.selectedChannel);
    }
}
