/*
 * Closes the external login dialog, then reports login type 2 through onExtLogin when a listener
 * is set.
 */
package com.cn.melritia.dialog;

import android.view.View;

class QqClickListener implements View.OnClickListener {
    final ExtLoginDialog dialog;

    QqClickListener(ExtLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onExtLogin(2);
        }
    }
}
