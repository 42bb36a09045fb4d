/*
 * Dispatches the live screen's timed messages on the UI thread. Message 100 updates a series
 * gift's count and schedules the next step, and 101 plays the exit animation for a series gift.
 * Messages 102 to 105 call showCustomerService, hideLiveTimeTip, initCustomerService and
 * setupVideoTransitions. The activity is held through a WeakReference, and each case does nothing
 * once it has been collected.
 */
package com.cn.melritia.activity;

import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.jj.mitao2.R;

import java.lang.ref.WeakReference;
import java.util.Objects;

class LiveMessageHandler extends Handler {
    /**
     * Weak so that pending delayed messages do not keep a finished activity reachable.
     */
    WeakReference activityRef;

    public LiveMessageHandler(LiveActivity activity) {
        this.activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        LiveActivity activity = (LiveActivity) activityRef.get();
        switch (msg.what) {
            case 100:
                // arg1 holds the repeats left, and obj is the tag of the gift view whose count is
                // updated.
                int repeat = msg.arg1;
                if (activity != null) {
                    for (int i = 0; i < activity.giftSeriesLayout.getChildCount(); i++) {
                        if ((activity.giftSeriesLayout.getChildAt(i).getTag()).equals(msg.obj)) {
                            activity.updateGiftCount(i);
                        }
                    }
                    // With repeat 4 the next message carries 3, and from 3 it carries 2. At 2 or
                    // below, the chain hands off to sendDelayedGiftMessage instead.
                    if (repeat > 2) {
                        activity.sendHandlerMessage(repeat - 1, msg.obj);
                    } else {
                        activity.sendDelayedGiftMessage(msg.obj);
                    }
                }
                break;
            case 101:
                if (activity != null) {
                    for (int i = 0; i < activity.giftSeriesLayout.getChildCount(); i++) {
                        if ((activity.giftSeriesLayout.getChildAt(i).getTag()).equals(msg.obj)) {
                            Animation anim = AnimationUtils.loadAnimation(activity, R.anim.series_gift_out);
                            activity.giftSeriesLayout.getChildAt(i).startAnimation(anim);
                            // The listener's end callback posts a LiveGiftViewRemover, which
                            // removes the view tagged msg.obj.
                            anim.setAnimationListener(new LiveSeriesGiftAnimListener(Objects.requireNonNull(activity), msg.obj));
                        }
                    }
                }
                break;
            case 102:
                if (activity != null) {
                    activity.showCustomerService();
                }
                break;
            case 103:
                if (activity != null) {
                    activity.hideLiveTimeTip();
                }
                break;
            case 104:
                if (activity != null) {
                    activity.initCustomerService();
                }
                break;
            case 105:
                if (activity != null) {
                    activity.setupVideoTransitions();
                }
            default:
                break;
        }
    }
}
