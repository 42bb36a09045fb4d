/*
 * Four callbacks: a login requirement, a reset, a gift given with a sign and a type, and a failed
 * give.
 */
package com.cn.melritia.dialog;

public interface RoomActionListener {
    void onLoginRequired();

    void onReset();

    void onGiftGiven(String sign, int type);

    void onGiveFailed();
}
