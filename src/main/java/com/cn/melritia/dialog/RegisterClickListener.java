/*
 * Register handler that dismisses the external login dialog, then calls the listener's onRegister,
 * skipping the call when no listener was given.
 */
package com.cn.melritia.dialog;

import android.view.View;

class RegisterClickListener implements View.OnClickListener {
    final ExtLoginDialog dialog;

    RegisterClickListener(ExtLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onRegister();
        }

    }
}
