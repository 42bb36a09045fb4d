package com.cn.melritia.fragment;

import com.cn.welnetec.AnimationElement;
import com.cn.welnetec.listener.AnimationEndListener;

/**
 * Removes a finished parking-spot element from the gift surface when its exit animation ends.
 */
class CarportExitListener implements AnimationEndListener {
    final ActShowFragment fragment;
    final AnimationElement itemView;
    
    CarportExitListener(final ActShowFragment pFragment, final AnimationElement pItemView) {
        fragment = pFragment;
        itemView = pItemView;
    }

    @Override
    public void onEnd() {
        fragment.giftSurface.removeElement(itemView);
        
        // When the surface is empty, a single clear message 3 is scheduled after 1 second; earlier
        // pending ones are dropped.
        if(fragment.giftSurface.getChildrenSize() < 1) {
            if(fragment.handler != null) {
                fragment.handler.removeMessages(3);
                fragment.handler.sendEmptyMessageDelayed(3, 1000);
            }
        }
    }
}
