/*
 * Click handler that makes the owning gift dialog refresh its free count and does nothing else.
 */
package com.cn.melritia.dialog;

import android.view.View;

class ConfirmClickListener2 implements View.OnClickListener {
    final GiftDialog dialog;

    ConfirmClickListener2(GiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.refreshFreeCount();
    }
}
