/*
 * Closes the horn failure prompt when cancel is tapped; the listener is not called.
 */
package com.cn.melritia.dialog;

import android.view.View;

class HornFailCancelClickListener implements View.OnClickListener {

    final HornFailDialog dialog;

    HornFailCancelClickListener(HornFailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
