/*
 * Callback for a picked user, given that user's id and nickname.
 */
package com.cn.melritia.dialog;

public interface UserSelectListener {
    void onUserSelected(String userId, String nickname);
}
