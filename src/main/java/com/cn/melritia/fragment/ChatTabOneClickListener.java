package com.cn.melritia.fragment;

import android.view.View;

/**
 * Selects face tab 1: stores 1 in the fragment's selectedTab, then passes that field to
 * selectFaceTab.
 */
class ChatTabOneClickListener implements View.OnClickListener {
    final ChatFragment fragment;

    ChatTabOneClickListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.selectedTab = 1;
        fragment.selectFaceTab(fragment.selectedTab);
    }
}
