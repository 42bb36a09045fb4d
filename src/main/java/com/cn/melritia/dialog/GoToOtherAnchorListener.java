/*
 * Callback run when the go-to link in GoToOtherAnchorDialog is tapped.
 */
package com.cn.melritia.dialog;

public interface GoToOtherAnchorListener
{
    void onGoToAnchor();
}
