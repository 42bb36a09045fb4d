/*
 * Dismisses the again dialog on a click, then tells its listener the user cancelled, skipping the
 * call when no listener was given.
 */
package com.cn.melritia.dialog;

import android.view.View;

class AgainCancelClickListener implements View.OnClickListener {
    final AgainHitEggDialog dialog;
    AgainCancelClickListener(AgainHitEggDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if(dialog.listener!=null){
            dialog.listener.onCancel();
        }
    }
}
