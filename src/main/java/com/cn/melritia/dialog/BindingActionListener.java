/*
 * Callback contract with a single hook, called when the binding dialog's confirm button is
 * pressed.
 */
package com.cn.melritia.dialog;

public interface BindingActionListener {
    public void onConfirm();
}
