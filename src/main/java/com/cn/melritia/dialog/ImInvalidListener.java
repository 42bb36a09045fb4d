package com.cn.melritia.dialog;

/**
 * 用户登录失效对话框监听
 */
public interface ImInvalidListener {
    /**
     * 点击了确认
     */
    void onConfirmed();
}
