/*
 * Callback contract for a dialog's show, duration, cancel and confirm events.
 */
package com.cn.melritia.dialog2;

public interface DialogCallback {
    void onShow();
    void setDuration(long duration);
    void onCancel();
    void onConfirm();
}
