/*
 * Go button handler for GoToOtherAnchorDialog. The dialog's listener must be non-null, because it
 * is called without a check, and the dialog stays open.
 */
package com.cn.melritia.dialog;

import android.view.View;

class GoToAnchorClickListener implements android.view.View.OnClickListener {
    final GoToOtherAnchorDialog dialog;

    GoToAnchorClickListener(GoToOtherAnchorDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.listener.onGoToAnchor();
    }
}
