/*
 * Dismisses the again dialog on a click, then passes the dialog's stored egg index to the
 * listener's onConfirm, if a listener exists.
 */
package com.cn.melritia.dialog;

import android.view.View;

class AgainConfirmClickListener implements View.OnClickListener {
    final AgainHitEggDialog dialog;
    AgainConfirmClickListener(AgainHitEggDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if(dialog.listener!=null){
            dialog.listener.onConfirm(dialog.selectedIndex);
        }
    }
}
