package com.cn.melritia.dialog;

/**
 * 登录对话框监听
 */
public interface LoginListener {
    /** 点击了注册 */
    void onRegister();
    /** 点击了登录按钮 */
    void onLoginSubmitted(String username, String password, boolean ifValidName);
    /** 点击了找回密码 */
    void onRetrievePassword();
}
