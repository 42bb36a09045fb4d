package com.cn.melritia.fragment;

import android.view.View;

/**
 * Selects face tab 0: stores 0 in the fragment's selectedTab, then passes that field to
 * selectFaceTab.
 */
class ChatTabZeroClickListener implements View.OnClickListener {
    final ChatFragment fragment;

    ChatTabZeroClickListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.selectedTab = 0;
        fragment.selectFaceTab(fragment.selectedTab);
    }
}
