/*
 * Closes the plan result dialog when its confirm button is tapped; nothing is reported back.
 */
package com.cn.melritia.dialog;

import android.view.View;

class PlanMatureResultConfirmClickListener implements View.OnClickListener {

    final PlanMatureResultDialog dialog;

    PlanMatureResultConfirmClickListener(PlanMatureResultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
