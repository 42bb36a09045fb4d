/*
 * Selects face tab 1 by storing it in selectedTab before calling selectFaceTab with it, so the
 * field and the shown tab agree.
 */
package com.cn.melritia.activity;

import android.view.View;

class ChatTabThirdClick implements View.OnClickListener {

    final ChatActivity activity;

    ChatTabThirdClick(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.selectedTab = 1;
        activity.selectFaceTab(activity.selectedTab);
    }
}
