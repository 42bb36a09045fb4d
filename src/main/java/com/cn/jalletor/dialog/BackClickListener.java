/*
 * Click handler that dismisses the history dialog it was built with, which also closes any open
 * year picker.
 */
package com.cn.jalletor.dialog;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final BaseRedpacketDialog dialog;

    BackClickListener(BaseRedpacketDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
