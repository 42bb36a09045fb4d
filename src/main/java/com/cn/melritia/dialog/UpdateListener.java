/*
 * Single callback for UpdateDialog's confirm button in showConfirm mode.
 */
package com.cn.melritia.dialog;

public interface UpdateListener {
    public void onConfirm();
}
