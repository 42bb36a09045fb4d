/*
 * Cancel handler for BirthdayDialog that dismisses it without reporting any date to the listener.
 */
package com.cn.melritia.dialog;

import android.view.View;

class BirthdayCancelClickListener implements View.OnClickListener {
    final BirthdayDialog dialog;

    BirthdayCancelClickListener(BirthdayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
