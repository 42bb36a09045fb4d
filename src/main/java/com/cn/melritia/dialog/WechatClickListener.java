/*
 * Closes the external login dialog, then passes login type 1 to onExtLogin when a listener is
 * present.
 */
package com.cn.melritia.dialog;

import android.view.View;

class WechatClickListener implements View.OnClickListener {
    final ExtLoginDialog dialog;

    WechatClickListener(ExtLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onExtLogin(1);
        }
    }
}
