/*
 * Callback that takes a username, a password and a login type string on submission.
 */
package com.cn.melritia.dialog;

public interface LoginSubmitListener {

    void onSubmit(String username, String password, String loginType);

}
