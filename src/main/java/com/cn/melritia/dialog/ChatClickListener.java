/*
 * Private-chat button handler in UserInfoDialog that dismisses the dialog and passes the shown
 * user's id and name to onChatClick.
 */
package com.cn.melritia.dialog;

import android.view.View;

class ChatClickListener implements View.OnClickListener {
    final UserInfoDialog dialog;

    ChatClickListener(UserInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onChatClick(dialog.userId, dialog.userName);
        }
    }
}
