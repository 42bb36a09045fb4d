/*
 * Treats a widget's refresh request as the end of the current gift animation and calls the
 * fragment's finishGiftAnim.
 */
package com.cn.melritia.fragment;

import com.cn.melritia.widget.OnRefreshRequestedListener;

class WidgetRefreshListener implements OnRefreshRequestedListener {
    final ActShowFragment fragment;
    
    WidgetRefreshListener(final ActShowFragment pFragment) {
        fragment = pFragment;
    }
    
    @Override
    public void onRefreshRequested() {
        fragment.finishGiftAnim();
    }
}
