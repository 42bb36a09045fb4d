/*
 * Opens a new BirthdayDialog on each click, passing it the activity's current birthday value, and
 * routes the selection back through SingleChoiceDialogCallback.
 */
package com.cn.melritia.activity;

import android.view.View;

import com.cn.melritia.dialog.BirthdayDialog;
import com.jj.mitao2.R;

// birthday choose dialog on click listener
class SingleChoiceDialogClickListener implements View.OnClickListener {
    final EditUserInfoActivity activity;

    SingleChoiceDialogClickListener(EditUserInfoActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        BirthdayDialog dialog = new BirthdayDialog((this.activity), this.activity.birthday,R.style.Theme_dialog, new SingleChoiceDialogCallback(this));
        dialog.show();
    }
}
