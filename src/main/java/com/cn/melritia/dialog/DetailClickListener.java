/*
 * Detail button handler in UserInfoDialog that dismisses it and passes the user id plus the loaded
 * Anchorinfo, which stays null until a successful response.
 */
package com.cn.melritia.dialog;

import android.view.View;

class DetailClickListener implements View.OnClickListener {
    final UserInfoDialog dialog;

    DetailClickListener(UserInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onDetailClick(dialog.userId, dialog.anchorInfo);
        }
    }
}
