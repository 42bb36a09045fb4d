/*
 * Forwards the save button click to the edit-profile activity's saveUserInfo; the listener keeps
 * no state of its own.
 */
package com.cn.melritia.activity;

import android.view.View;

// save button on click listener;
// 保存按钮点击事件
class SaveClickListener implements View.OnClickListener {
    final EditUserInfoActivity activity;

    SaveClickListener(EditUserInfoActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        this.activity.saveUserInfo();
    }
}
