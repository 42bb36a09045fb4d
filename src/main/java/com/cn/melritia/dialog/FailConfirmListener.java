/*
 * Single callback, fired after the fail dialog's confirm button has dismissed the dialog.
 */
package com.cn.melritia.dialog;

public interface FailConfirmListener {
    public void onConfirm();
}
