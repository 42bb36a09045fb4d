/*
 * Forwards a click to the fragment's go2LoginCallback by calling its onRefresh method.
 */
package com.cn.melritia.fragment;

import android.view.View;

class MyAttentionRefreshClickListener implements android.view.View.OnClickListener {
    final MyAttentionFragment attentionFragment;

    MyAttentionRefreshClickListener(MyAttentionFragment fragment) {
        attentionFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        attentionFragment.go2LoginCallback.onRefresh();
    }
}
