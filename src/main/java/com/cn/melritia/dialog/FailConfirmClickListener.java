/*
 * Dismisses the fail dialog on a click, then calls the listener's onConfirm, skipping it when the
 * dialog was built with a null listener.
 */
package com.cn.melritia.dialog;

import android.view.View;

class FailConfirmClickListener implements View.OnClickListener {
    final HitEggFailDialog dialog;
    FailConfirmClickListener(HitEggFailDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if(dialog.listener!=null){
            dialog.listener.onConfirm();
        }
    }
}
