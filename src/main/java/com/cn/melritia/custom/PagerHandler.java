/*
 * A Handler that drives one step of an auto-scrolling pager. It holds the pager only through a
 * WeakReference, so queued messages do not keep a discarded pager alive.
 */
package com.cn.melritia.custom;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class PagerHandler extends Handler {
    private final WeakReference<AutoScrollViewPager> pagerRef;

    public PagerHandler(AutoScrollViewPager pager) {
        super();
        this.pagerRef = new WeakReference<AutoScrollViewPager>(pager);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Only what == 0 is handled; any other message is ignored.
            case 0:
                AutoScrollViewPager p = pagerRef.get();
                if (p != null) {
                    // The pager is reset while the start factor is in place, and then the end
                    // factor is set for the scroll that is scheduled next.
                    p.scroller.setScrollFactor(p.scrollStartValue);
                    p.reset();
                    p.scroller.setScrollFactor(p.scrollEndValue);
                    p.scheduleNext(p.currentIndex + p.scroller.getDuration());
                }
                break;
        }
    }
}
