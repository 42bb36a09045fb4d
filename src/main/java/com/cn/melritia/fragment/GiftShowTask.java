/*
 * Clears the animating flag and plays the gift at the head of the fragment's gift queue. An empty
 * queue or a failed play is only logged.
 */
package com.cn.melritia.fragment;

import com.cn.melritia.entity.Gift;

class GiftShowTask implements Runnable {
    final ActShowFragment fragment;
    
    GiftShowTask(final ActShowFragment pFragment) {
        fragment = pFragment;
    }

    @Override
    public void run() {
        fragment.animating = false;
        
        try {                        
            fragment.playGift((Gift) fragment.giftQueue.get(0));
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
