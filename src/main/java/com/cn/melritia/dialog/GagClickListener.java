/*
 * Mute-toggle handler in UserInfoDialog that chooses unmute or mute from the loaded user's
 * forbid-speak flag, the same flag showAnchorInfo uses for the button label.
 */
package com.cn.melritia.dialog;

import android.view.View;

class GagClickListener implements View.OnClickListener {
    final UserInfoDialog dialog;

    GagClickListener(UserInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        try {
            dialog.dismiss();
            if (dialog.listener != null) {
                // A flag of exactly "y" means already muted, so the click asks to lift it; any
                // other value, null included, asks to mute.
                if ("y".equals(dialog.anchorInfo.getIsForbidSpeak())) {
                    dialog.listener.onCancelGagClick(dialog.userId, dialog.userName);
                } else {
                    dialog.listener.onGagClick(dialog.userId, dialog.userName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
