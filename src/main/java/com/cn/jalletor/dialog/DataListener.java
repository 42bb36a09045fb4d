/*
 * Every method returns void and takes no arguments, so the implementing host keeps whatever state
 * an action needs.
 */
package com.cn.jalletor.dialog;

/**
 * Actions of the open dialog: the flip's second stage starting and ending, the attention, send and
 * look buttons, and dismiss.
 */
public interface DataListener {
    void onOpenAnimationStart();

    void onOpenAnimationEnd();

    void onAttentionClick();

    void onSendClick();

    void onLookClick();

    void onDismiss();
}
