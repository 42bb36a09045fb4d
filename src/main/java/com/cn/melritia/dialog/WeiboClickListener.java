/*
 * Closes the external login dialog, then passes login type 3 to onExtLogin when a listener is
 * present.
 */
package com.cn.melritia.dialog;

import android.view.View;

class WeiboClickListener implements View.OnClickListener {
    final ExtLoginDialog dialog;

    WeiboClickListener(ExtLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onExtLogin(3);
        }
    }
}
