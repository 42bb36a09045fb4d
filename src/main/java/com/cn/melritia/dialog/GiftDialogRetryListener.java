/*
 * Click handler for the gift load-failure view. While the dialog has no gifts, it only shows the
 * progress indicator.
 */
package com.cn.melritia.dialog;

import android.view.View;

class GiftDialogRetryListener implements View.OnClickListener {
    final GiftDialog dialog;

    GiftDialogRetryListener(GiftDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.noGifts) {
            dialog.showProgress();
        }
    }
}
