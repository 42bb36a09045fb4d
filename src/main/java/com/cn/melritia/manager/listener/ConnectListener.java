/*
 * Callback pair reporting whether a connection attempt succeeded or failed.
 */
package com.cn.melritia.manager.listener;

public interface ConnectListener {
    public void onConnected();// 链接成功
    public void onConnectFailed(); // 链接失败
}
