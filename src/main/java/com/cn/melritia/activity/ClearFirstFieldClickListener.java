/*
 * Empties the nickname input of the edit-profile activity when its clear button is clicked, by
 * setting that field's text to an empty string.
 */
package com.cn.melritia.activity;

import android.view.View;

// first field clear button listener
// 清除第一个输入框按钮事件回调
class ClearFirstFieldClickListener implements View.OnClickListener {
    final EditUserInfoActivity activity;

    ClearFirstFieldClickListener(EditUserInfoActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        this.activity.nicknameInput.setText("");
    }
}
