/*
 * Click handler that asks the owning gift dialog to show its user-selection popup.
 */
package com.cn.melritia.dialog;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final GiftDialog dialog;

    CloseClickListener(GiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.showUserPopup();
    }
}
