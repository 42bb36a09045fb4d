/*
 * Confirm handler for BirthdayDialog that dismisses it and passes the picker's date string to the
 * optional BirthdayListener.
 */
package com.cn.melritia.dialog;

import android.view.View;

import com.cn.melritia.custom.picker.DatePicker;

class BirthdayConfirmClickListener implements View.OnClickListener {
    final BirthdayDialog dialog;
    final DatePicker picker;

    BirthdayConfirmClickListener(BirthdayDialog dialog, DatePicker picker) {
        this.dialog = dialog;
        this.picker = picker;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (dialog.listener != null) {
            // The date is read from the picker at click time, so it reflects the wheels as the
            // user left them.
            dialog.listener.onBirthdaySelected(picker.getDate());
        }
    }
}
