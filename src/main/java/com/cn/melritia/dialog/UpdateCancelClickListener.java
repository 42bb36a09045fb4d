/*
 * Cancel handler for UpdateDialog that dismisses it without calling the listener.
 */
package com.cn.melritia.dialog;

import android.view.View;

class UpdateCancelClickListener implements View.OnClickListener {
    final UpdateDialog dialog;

    UpdateCancelClickListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
