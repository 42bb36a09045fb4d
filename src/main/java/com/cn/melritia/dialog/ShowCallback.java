/*
 * Dialog action callback whose confirm closes the gift dialog and opens a chest through
 * dismissAndOpenChest; cancel does nothing.
 */
package com.cn.melritia.dialog;

class ShowCallback implements DialogActionListener {
    final GiftDialog dialog;

    ShowCallback(GiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.dismissAndOpenChest();
    }

    @Override
    public void onCancel() {
    }
}
