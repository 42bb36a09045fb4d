package com.cn.melritia.fragment;

import android.view.View;

/**
 * Selects face tab 2: stores 2 in the fragment's selectedTab, then passes that field to
 * selectFaceTab.
 */
class ChatTabTwoClickListener implements View.OnClickListener {
    final ChatFragment fragment;

    ChatTabTwoClickListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.selectedTab = 2;
        fragment.selectFaceTab(fragment.selectedTab);
    }

}
