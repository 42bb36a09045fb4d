package com.cn.melritia.dialog;

/**
 * 登录提示按钮监听
 */
public interface LoginRemindListener {

    /** 点击了登录提示 */
    void onConfirmed();

}
