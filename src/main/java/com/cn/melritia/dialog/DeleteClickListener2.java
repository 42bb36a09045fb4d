/*
 * Handler for UserInfoDialog's delete view; it only dismisses the dialog and makes no listener
 * call.
 */
package com.cn.melritia.dialog;

import android.view.View;

class DeleteClickListener2 implements View.OnClickListener {
    final UserInfoDialog dialog;

    DeleteClickListener2(UserInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
