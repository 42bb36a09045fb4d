/*
 * Receives the chosen pay channel, 1, 2 or 3, when the pay button of PaymentSelectDialog is
 * tapped.
 */
package com.cn.melritia.dialog;

public abstract interface PaymentCallback
{
    public abstract void onPayChannelSelected(int channel);
}
