/*
 * Closes the history dialog when its title is clicked, just like the back button.
 */
package com.cn.jalletor.dialog;

import android.view.View;

class TitleClickListener implements View.OnClickListener {
    final BaseRedpacketDialog dialog;

    TitleClickListener(BaseRedpacketDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
