/*
 * When a sprite's frame animation ends, removes that sprite from the fragment's gift surface. Once
 * the surface is empty, it schedules message 3 one second later, replacing any pending one.
 */
package com.cn.melritia.fragment;

import com.cn.welnetec.SpriteGroup;
import com.cn.welnetec.callback.FrameCallback;

class CarportDismissListener implements FrameCallback {
    final ActShowFragment fragment;
    final SpriteGroup itemView;
    
    CarportDismissListener(final ActShowFragment pFragment, final SpriteGroup pItemView) {
        fragment = pFragment;
        itemView = pItemView;
    }

    @Override
    public void onReached() {
        fragment.giftSurface.removeElement(itemView);
        if(fragment.giftSurface.getChildrenSize() < 1) {
            if(fragment.handler != null) {
                fragment.handler.removeMessages(3);
                fragment.handler.sendEmptyMessageDelayed(3, 1000);
            }
        }
    }
}
