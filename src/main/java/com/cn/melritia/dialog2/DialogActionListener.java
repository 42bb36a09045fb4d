/*
 * Routes the open-packet dialog's events to the controller. Starting the open animation sends the
 * grab request, and the look button opens the share dialog. Three other events go to the
 * controller's DialogCallback, each guarded because that callback may be null. The three strings
 * pass unchanged to receiveRedpacket and showShareDialog; showRedPacket fills them with the
 * sender's uid, avatar URL and message.
 */
package com.cn.melritia.dialog2;

import com.cn.jalletor.dialog.DataListener;

class DialogActionListener implements DataListener {
    private final RedpacketDialogController owner;
    final String packetId;
    final String name;
    final String text;

    DialogActionListener(RedpacketDialogController controller, String packetId, String name, String text) {
        this.owner = controller;
        this.packetId = packetId;
        this.name = name;
        this.text = text;
    }

    @Override
    public void onOpenAnimationEnd() {
    }

    @Override
    public void onOpenAnimationStart() {
        // false means a failed grab does not open the share dialog here. onLookClick opens it
        // instead.
        owner.receiveRedpacket(packetId, name, text, false);
    }

    @Override
    public void onAttentionClick() {
        if (owner.callback != null) {
            owner.callback.onShow();
        }
    }

    @Override
    public void onSendClick() {
        if (owner.callback != null) {
            owner.callback.onCancel();
        }
    }

    @Override
    public void onLookClick() {
        owner.showShareDialog(packetId, name, text);
    }

    @Override
    public void onDismiss() {
        if (owner.callback != null) {
            owner.callback.onConfirm();
        }
    }
}
