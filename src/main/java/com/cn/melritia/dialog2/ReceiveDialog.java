/*
 * Received-history dialog tied to the controller. Its avatar shows the cached user icon if loaded,
 * and loading data starts the two-step history request with isSend false. Dismissing it also
 * closes the controller's other shown dialogs.
 */
package com.cn.melritia.dialog2;

import android.content.Context;
import android.widget.ImageView;

import com.cn.jalletor.dialog.ReceiveHistoryDialog;

class ReceiveDialog extends ReceiveHistoryDialog {
    private final RedpacketDialogController owner;

    ReceiveDialog(RedpacketDialogController controller, Context context, int theme, String userName) {
        super(context, theme, userName);
        this.owner = controller;
    }

    @Override
    public void loadAvatar(ImageView view) {
        super.loadAvatar(view);
        if (owner.defaultBitmap != null) {
            view.setImageBitmap(owner.defaultBitmap);
        }
    }

    @Override
    public void loadData(String message) {
        super.loadData(message);
        owner.requestHistory(false, message);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // After super.dismiss this dialog no longer reports isShowing, so dismissShownDialogs
        // skips it instead of calling back in here.
        owner.dismissShownDialogs();
    }
}
