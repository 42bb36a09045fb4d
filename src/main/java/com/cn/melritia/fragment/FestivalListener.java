package com.cn.melritia.fragment;

import com.cn.melritia.widget.BFestival;

/**
 * When the festival animation finishes, the gift animation is ended so the next one can play.
 */
class FestivalListener implements BFestival.OnFinishListener {
    final ActShowFragment fragment;
    
    FestivalListener(final ActShowFragment pFragment) {
        fragment = pFragment;
    }

    @Override
    public void onFinish() {
        fragment.finishGiftAnim();
    }
}
