/*
 * Listens for the end of a series gift's exit animation. It then posts a LiveGiftViewRemover that
 * carries this listener's activity and tag, so the view is removed after the animation callback
 * returns rather than inside it.
 */
package com.cn.melritia.activity;

import android.os.Handler;
import android.view.animation.Animation;

public class LiveSeriesGiftAnimListener implements Animation.AnimationListener {
    final LiveActivity activity;
    Object tag;

    public LiveSeriesGiftAnimListener(LiveActivity activity, Object tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // new Handler() binds to the calling thread's Looper, which is the UI thread where
        // animation callbacks run.
        new Handler().post(new LiveGiftViewRemover(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
