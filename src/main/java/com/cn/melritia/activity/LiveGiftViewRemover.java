/*
 * Runs once a series gift's exit animation has ended. It removes each child of giftSeriesLayout
 * whose tag equals the listener's tag, and calls resetRoomTimer whenever giftQueue still holds
 * gifts.
 */
package com.cn.melritia.activity;

class LiveGiftViewRemover implements Runnable {
    final LiveSeriesGiftAnimListener listener;

    LiveGiftViewRemover(LiveSeriesGiftAnimListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Every child must carry a non-null tag, since equals is called on it.
        for (int i = 0; i < ((LiveActivity) listener.activity).giftSeriesLayout.getChildCount(); i++) {
            if ((((LiveActivity) listener.activity).giftSeriesLayout.getChildAt(i).getTag()).equals(listener.tag)) {
                ((LiveActivity) listener.activity).giftSeriesLayout.removeViewAt(i);
                if (listener.activity.giftQueue.size() > 0) {
                    listener.activity.resetRoomTimer();
                }
            }
        }
    }
}
