/*
 * Click handler that hides the dialog's popup by calling setPopupVisible(false); ShowClickListener
 * is its counterpart.
 */
package com.cn.melritia.dialog;

import android.view.View;

class HideClickListener implements View.OnClickListener {
    final GiftDialog dialog;

    HideClickListener(GiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.setPopupVisible(false);
    }
}
