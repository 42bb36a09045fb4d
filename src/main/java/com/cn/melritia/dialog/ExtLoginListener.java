/*
 * Callbacks ExtLoginDialog fires after closing; onExtLogin gets 1 WeChat, 2 QQ, 3 Weibo.
 */
package com.cn.melritia.dialog;

public interface ExtLoginListener {
    void onRegister();
    void onExtLogin(int extType);
    void onLogin();
}
