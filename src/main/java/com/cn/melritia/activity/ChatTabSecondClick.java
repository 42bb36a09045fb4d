/*
 * Selects face tab 0 by storing it in selectedTab before calling selectFaceTab with it, so the
 * field and the shown tab agree.
 */
package com.cn.melritia.activity;

import android.view.View;

class ChatTabSecondClick implements View.OnClickListener {

    final ChatActivity activity;

    ChatTabSecondClick(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.selectedTab = 0;
        activity.selectFaceTab(activity.selectedTab);
    }
}
