/*
 * Click handler for BindingDialog's cancel button; it only dismisses the dialog and notifies
 * nobody.
 */
package com.cn.melritia.dialog;

import android.view.View;

class BindingCancelClickListener implements View.OnClickListener {
    final BindingDialog dialog;

    BindingCancelClickListener(BindingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
