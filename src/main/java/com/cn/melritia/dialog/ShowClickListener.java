/*
 * Click handler that shows the dialog's popup and then refreshes its free count; HideClickListener
 * hides the popup again.
 */
package com.cn.melritia.dialog;

import android.view.View;

class ShowClickListener implements View.OnClickListener {
    final GiftDialog dialog;

    ShowClickListener(GiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.setPopupVisible(true);
        dialog.refreshFreeCount();
    }
}
