/*
 * Click handler that hides the gift dialog's digit keypad by calling its hideKeyboard method.
 */
package com.cn.melritia.dialog;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final GiftInputDialog dialog;

    BackClickListener(GiftInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.hideKeyboard();
    }
}
