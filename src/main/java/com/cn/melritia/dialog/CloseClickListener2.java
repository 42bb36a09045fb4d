/*
 * Close-icon handler for GoToOtherAnchorDialog; it only dismisses the dialog and never calls the
 * GoToOtherAnchorListener.
 */
package com.cn.melritia.dialog;

import android.view.View;

class CloseClickListener2 implements android.view.View.OnClickListener {
    final GoToOtherAnchorDialog dialog;

    CloseClickListener2(GoToOtherAnchorDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
