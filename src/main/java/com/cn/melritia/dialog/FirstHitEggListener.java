package com.cn.melritia.dialog;

/**
 * 首次砸蛋提示监听
 */
public interface FirstHitEggListener {
    /**
     * 已登录用户点击了确认
     */
    void onConfirmed();
}
