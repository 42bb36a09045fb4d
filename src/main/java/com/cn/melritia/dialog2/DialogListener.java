/*
 * Handles the send-packet dialog's actions for one chat. A send goes to the controller with the
 * uid and message captured at creation. The history buttons open the sent and received history
 * dialogs. Recharge hands the stored gold balance to the callback's setDuration.
 */
package com.cn.melritia.dialog2;

import com.cn.common.util.ToastUtil;
import com.cn.jalletor.dialog.SendActionListener;

class DialogListener implements SendActionListener {
    private final RedpacketDialogController owner;
    final String uid;
    final String message;

    DialogListener(RedpacketDialogController controller, String uid, String message) {
        this.owner = controller;
        this.uid = uid;
        this.message = message;
    }

    @Override
    public void onRecharge() {
        if (owner.callback != null) {
            owner.callback.setDuration(owner.getGold());
        }
    }

    @Override
    public void onSend(int count, long money) {
        owner.sendRedpacket(count, money, uid, message);
    }

    @Override
    public void onSendHistory() {
        owner.openSendDialog();
    }

    @Override
    public void onReceiveHistory() {
        owner.openReceiveDialog();
    }

    @Override
    public void onDismiss() {
        ToastUtil.cancel();
    }
}
