/*
 * Selects face tab 2 by storing it in selectedTab and then passing that same field to
 * selectFaceTab.
 */
package com.cn.melritia.activity;

import android.view.View;

class ChatTabAllClick implements View.OnClickListener {

    final ChatActivity activity;

    ChatTabAllClick(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.selectedTab = 2;
        activity.selectFaceTab(activity.selectedTab);
    }
}
