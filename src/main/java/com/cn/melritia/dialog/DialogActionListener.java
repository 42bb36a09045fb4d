/*
 * Two-callback contract for a dialog's confirm and cancel outcomes.
 */
package com.cn.melritia.dialog;

public interface DialogActionListener {
    public void onConfirm();

    public void onCancel();
}
