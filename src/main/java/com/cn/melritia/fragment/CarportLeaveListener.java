/*
 * Frame callback whose end removes its sprite from the gift surface. Removing the last sprite
 * triggers a delayed gift-animation clear.
 */
package com.cn.melritia.fragment;

import com.cn.welnetec.SpriteGroup;
import com.cn.welnetec.callback.FrameCallback;

class CarportLeaveListener implements FrameCallback {
    final ActShowFragment fragment;
    final SpriteGroup itemView;
    
    CarportLeaveListener(final ActShowFragment pFragment, final SpriteGroup pItemView) {
        fragment = pFragment;
        itemView = pItemView;
    }

    @Override
    public void onReached() {
        fragment.giftSurface.removeElement(itemView);
        if(fragment.giftSurface.getChildrenSize() < 1) {
            // Removing before sending keeps just one clear pending and restarts its one-second
            // delay.
            if(fragment.handler != null) {
                fragment.handler.removeMessages(3);
                fragment.handler.sendEmptyMessageDelayed(3, 1000);
            }
        }
    }
}
