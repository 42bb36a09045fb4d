/*
 * Frame callback that drops its sprite from the gift surface. When that leaves the surface empty,
 * it asks the fragment's handler to clear the gift animation after one second.
 */
package com.cn.melritia.fragment;

import com.cn.welnetec.SpriteGroup;
import com.cn.welnetec.callback.FrameCallback;

/**
 * Removes a gift sprite from the gift surface when its random-float animation ends.
 */
class CarportExitListener implements FrameCallback {
    final ActShowFragment fragment;
    final SpriteGroup itemView;
    
    CarportExitListener(final ActShowFragment pFragment, final SpriteGroup pItemView) {
        fragment = pFragment;
        itemView = pItemView;
    }

    @Override
    public void onReached() {
        fragment.giftSurface.removeElement(itemView);
        
        if(fragment.giftSurface.getChildrenSize() < 1) {
            if(fragment.handler != null) {
                // Removing any pending message 3 first means repeated empties leave only one
                // delayed clear, with its delay restarted.
                fragment.handler.removeMessages(3);
                fragment.handler.sendEmptyMessageDelayed(3, 1000);
            }
        }
    }
}
