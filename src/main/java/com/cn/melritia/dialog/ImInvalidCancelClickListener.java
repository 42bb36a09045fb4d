/*
 * Cancel path of the login-invalid dialog: it logs the user out locally without notifying the
 * listener.
 */
package com.cn.melritia.dialog;

import android.view.View;

import com.cn.melritia.manager.socket.SocketManager;
import com.cn.melritia.util.MemberPrefs;

class ImInvalidCancelClickListener implements View.OnClickListener {

    final ImInvalidDialog dialog;

    ImInvalidCancelClickListener(ImInvalidDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Before closing, this path disconnects the socket, clears both login flags and resets
        // cached user info. The confirm path skips the disconnect and the ifUserLogin reset.
        SocketManager.getInstance(dialog.getContext()).disconnect();
        dialog.clearLoginData();
        MemberPrefs.getInstance(dialog.getContext()).setIfUserLogin(false);
        dialog.dismiss();
    }

}
