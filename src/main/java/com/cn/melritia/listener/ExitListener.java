/*
 * Single-method callback with no arguments, fired when an exit happens.
 */
package com.cn.melritia.listener;

public interface ExitListener {
    void onExit();
    // 退出
}
