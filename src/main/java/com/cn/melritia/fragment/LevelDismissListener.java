/*
 * When the level widget is dismissed, hides the fragment's mature image and then finishes the gift
 * animation, in that order.
 */
package com.cn.melritia.fragment;

import com.cn.melritia.widget.OnDismissedListener;

class LevelDismissListener implements OnDismissedListener {
    final ActShowFragment fragment;
    
    LevelDismissListener(final ActShowFragment pFragment) {
        fragment = pFragment;
    }

    @Override
    public void onDismissed() {
        fragment.setMatureImageVisible(false);
        fragment.finishGiftAnim();
    }
}
