/*
 * Callback for the again dialog: a plain cancel, or a confirm carrying the remembered egg index.
 */
package com.cn.melritia.dialog;

public interface AgainResultListener {
    public void onCancel();
    public void onConfirm(int selectedIndex);
}
