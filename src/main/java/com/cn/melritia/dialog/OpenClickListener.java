/*
 * Click handler that opens the count popup, where the number of gifts to send is picked.
 */
package com.cn.melritia.dialog;

import android.view.View;

class OpenClickListener implements View.OnClickListener {
    final GiftDialog dialog;

    OpenClickListener(GiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.showCountPopup();
    }
}
