/*
 * Click handler that only dismisses the fail dialog; unlike the confirm handler, it never calls
 * the FailConfirmListener.
 */
package com.cn.melritia.dialog;

import android.view.View;

class FailCancelClickListener implements View.OnClickListener {
    final HitEggFailDialog dialog;
    FailCancelClickListener(HitEggFailDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
