/*
 * Ends the fragment's gift animation when the festival widget reports that it has finished.
 */
package com.cn.melritia.fragment;

class FestivalListener implements com.cn.melritia.widget.BFestival.FestivalListener {
    final ActShowFragment fragment;
    
    FestivalListener(final ActShowFragment pFragment) {
        fragment = pFragment;
    }

    @Override
    public void onFinish() {
        fragment.finishGiftAnim();
    }
}
