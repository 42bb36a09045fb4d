/*
 * Kill-room button handler in UserInfoDialog that dismisses it and passes the user's id and name
 * to onKillClick.
 */
package com.cn.melritia.dialog;

import android.view.View;

class KillRoomClickListener implements View.OnClickListener {
    final UserInfoDialog dialog;

    KillRoomClickListener(UserInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onKillClick(dialog.userId, dialog.userName);
        }
    }
}
