package com.cn.melritia.dialog;

/**
 * 喇叭失败提示监听
 */
public interface HornFailListener {
    /**
     * 点击了确认
     */
    void onConfirmed();
}
