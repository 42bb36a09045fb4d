package com.cn.melritia.fragment;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.jj.mitao2.R;

import java.lang.ref.WeakReference;

/**
 * Updates the page indicator dots when a page is selected; the scroll callbacks do nothing. The
 * selected page maps to a dot by position modulo the dot count, so positions past the last dot
 * wrap around.
 */
class PageIndicatorListener implements ViewPager.OnPageChangeListener {
    final BasePersonalInfoFragment fragment;
    PageIndicatorListener(BasePersonalInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Each pass sets the selected dot orange and, when i is another dot, sets that one gray;
        // e.g. with 3 dots and position 4, dot 1 ends orange and dots 0 and 2 gray.
        for (int i = 0; i < fragment.indicatorViews.size(); i++) {
            WeakReference<ImageView> wr = fragment.indicatorViews.get(position % fragment.indicatorViews.size());
            ImageView imageView = wr.get();
            imageView.setImageResource(R.drawable.orange_oval_bg);

            if (position % fragment.indicatorViews.size() != i) {
                imageView = fragment.indicatorViews.get(i).get();
                imageView.setImageResource(R.drawable.gary_oval_bg);
            }
        }
    }
}
