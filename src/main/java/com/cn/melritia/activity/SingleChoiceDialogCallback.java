/*
 * Applies the date picked in the birthday dialog to the edit-profile activity: it shows the date
 * in the birthday view and stores it in the birthday field.
 */
package com.cn.melritia.activity;

import com.cn.melritia.dialog.BirthdayListener;

class SingleChoiceDialogCallback implements BirthdayListener {
    final SingleChoiceDialogClickListener clickListener;

    SingleChoiceDialogCallback(SingleChoiceDialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBirthdaySelected(String birth) {
        // choose birthday success
        this.clickListener.activity.birthdayView.setText(birth);
        this.clickListener.activity.birthday = birth;
    }
}
