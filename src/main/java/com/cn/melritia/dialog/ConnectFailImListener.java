package com.cn.melritia.dialog;

/**
 * 连接im失败对话框监听
 */
public interface ConnectFailImListener {
    /**
     * 点击了确认
     */
    void onConfirmed();
}
