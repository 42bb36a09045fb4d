package com.cn.jalletor.dialog;

/**
 * Callbacks from SendRedpacketDialog; onSend receives only input that passed the checks in submit.
 */
public interface SendActionListener {
    void onRecharge();

    void onSend(int count, long money);

    void onSendHistory();

    void onReceiveHistory();

    void onDismiss();
}
