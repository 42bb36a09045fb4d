/*
 * Steps through the live fragment's queue of pending peach positions each time a highlight
 * animation ends. The selection is cleared, the finished head entry is dropped, and the next
 * queued position, if there is one, is selected.
 */
package com.cn.melritia.fragment;

import android.view.animation.Animation;

class GiftQueueAnimationListener implements Animation.AnimationListener{
    final Act2LiveFragment fragment;
    GiftQueueAnimationListener(Act2LiveFragment fragment)
    {
        super();
        this.fragment = fragment;
    }
    @Override
    public void onAnimationEnd(Animation animation) {
        try {
            fragment.peachAdapter.setSelectedPosition(-1);
            fragment.peachAdapter.notifyDataSetInvalidated();

            // The size check keeps remove(0) from throwing when the queue is already empty. After
            // the removal, the second check decides whether anything is left to select.
            if (fragment.pendingPeachUsers.size() > 0)
                fragment.pendingPeachUsers.remove(0);

            if (fragment.pendingPeachUsers.size() > 0)
            {
                // Queue entries are Integer positions that are passed straight to the adapter's
                // selection.
                fragment.peachAdapter.setSelectedPosition(((Integer)fragment.pendingPeachUsers.get(0)).intValue());
                fragment.peachAdapter.notifyDataSetInvalidated();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }
}
