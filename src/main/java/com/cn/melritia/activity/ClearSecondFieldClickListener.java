/*
 * Empties the signature input of the edit-profile activity on click, writing straight into the
 * activity's package-visible field and changing nothing else.
 */
package com.cn.melritia.activity;

import android.view.View;

// second field clear button listener
// 清除第二个输入框按钮事件回调 点击后情况
class ClearSecondFieldClickListener implements View.OnClickListener {
    final EditUserInfoActivity activity;

    ClearSecondFieldClickListener(EditUserInfoActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        this.activity.signatureInput.setText("");
    }
}
