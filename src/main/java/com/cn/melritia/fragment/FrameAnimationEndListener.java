/*
 * Chains gift particle animations. When one position's frames end, it plays the same bitmap at the
 * next entry of particlePositions, and after the last position it schedules gift clearing two
 * seconds later.
 */
package com.cn.melritia.fragment;

import android.graphics.Bitmap;

import com.cn.welnetec.callback.FrameCallback;

class FrameAnimationEndListener implements FrameCallback {
    final ActShowFragment fragment;
    final int index;
    final Bitmap bitmap;
    final int posX, posY;
    final int speed;
    
    FrameAnimationEndListener(final ActShowFragment pFragment, final int pIndex, final Bitmap pBitmap,
            final int pX, final int pY, final int pSpeed) {
        fragment = pFragment;
        index = pIndex;
        bitmap = pBitmap;
        posX = pX;
        posY = pY;
        speed = pSpeed;
    }

    @Override
    public void onReached() {
        // With 3 positions, indexes 0 and 1 advance to the next one, while index 2 is last and
        // schedules message 3.
        if(index < fragment.particlePositions.size() - 1) {
            fragment.playGiftParticles(index + 1, bitmap, posX, posY, speed);
        }
        else {
            if(fragment.handler != null) {
                fragment.handler.removeMessages(3);
                fragment.handler.sendEmptyMessageDelayed(3, 2000);
            }
        }
    }
}
