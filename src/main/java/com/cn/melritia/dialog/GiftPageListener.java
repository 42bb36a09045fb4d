/*
 * Records the gift pager's current page in selectedIndex, which the send and give handlers use to
 * index selectedGifts, and recolors the page dots to match.
 */
package com.cn.melritia.dialog;

import android.support.v4.view.ViewPager;

import com.jj.mitao2.R;

class GiftPageListener implements ViewPager.OnPageChangeListener {
    final GiftDialog dialog;

    GiftPageListener(GiftDialog dialog) {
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
        dialog.selectedIndex = arg0;
        // This uses the same dot logic as the backpack pager: the dot at page modulo dot count
        // turns white and every other dot black. For example, 2 dots and page 3 light dot 1.
        for (int i = 0; i < dialog.giftIndicators.size(); i++) {
            dialog.giftIndicators.get(arg0 % dialog.giftIndicators.size()).get().setImageResource(R.drawable.guide_dot_white);
            if ((arg0 % dialog.giftIndicators.size()) != i) {
                dialog.giftIndicators.get(i).get().setImageResource(R.drawable.guide_dot_black);
            }
        }
    }

}
