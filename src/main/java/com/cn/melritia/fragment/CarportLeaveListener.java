package com.cn.melritia.fragment;

import com.cn.welnetec.AnimationElement;
import com.cn.welnetec.listener.AnimationEndListener;

/**
 * Removes the element when its leave animation ends; same cleanup as the exit listener.
 */
class CarportLeaveListener implements AnimationEndListener {
    final ActShowFragment fragment;
    final AnimationElement itemView;
    
    CarportLeaveListener(final ActShowFragment pFragment, final AnimationElement pItemView) {
        fragment = pFragment;
        itemView = pItemView;
    }

    @Override
    public void onEnd() {
        fragment.giftSurface.removeElement(itemView);
        // Only the last element to go schedules the 1 second clear (message 3), replacing any
        // pending one.
        if(fragment.giftSurface.getChildrenSize() < 1) {
            if(fragment.handler != null) {
                fragment.handler.removeMessages(3);
                fragment.handler.sendEmptyMessageDelayed(3, 1000);
            }
        }
    }
}
