/*
 * Handles the reload view: it shows the list again, which hides the reload view, and then loads
 * the dialog's currently stored year.
 */
package com.cn.jalletor.dialog;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final BaseRedpacketDialog dialog;

    ReloadClickListener(BaseRedpacketDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.showListView();
        dialog.loadData(dialog.year);
    }
}
