/*
 * Answer from SwitchAccountDialog; only button taps call it, not Back or outside taps.
 */
package com.cn.melritia.dialog;

public abstract interface SwitchAccountListener
{
    public abstract void onConfirm();

    public abstract void onCancel();
}
