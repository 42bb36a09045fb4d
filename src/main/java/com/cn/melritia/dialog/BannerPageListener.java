/*
 * Tracks the backpack pager's current page in backpackSelectedIndex and recolors the page dots so
 * only the selected one is white.
 */
package com.cn.melritia.dialog;

import android.support.v4.view.ViewPager;

import com.jj.mitao2.R;

class BannerPageListener implements ViewPager.OnPageChangeListener {
    final GiftDialog dialog;

    BannerPageListener(GiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        dialog.backpackSelectedIndex = arg0;
        // The page is taken modulo the dot count, so with 3 dots page 4 lights dot 1 and blacks
        // out dots 0 and 2. An empty list skips the loop, so there is no zero divisor.
        for (int i = 0; i < dialog.backpackIndicators.size(); i++) {
            dialog.backpackIndicators.get(arg0 % dialog.backpackIndicators.size()).get().setImageResource(R.drawable.guide_dot_white);
            if ((arg0 % dialog.backpackIndicators.size()) != i) {
                dialog.backpackIndicators.get(i).get().setImageResource(R.drawable.guide_dot_black);
            }
        }

    }

}
