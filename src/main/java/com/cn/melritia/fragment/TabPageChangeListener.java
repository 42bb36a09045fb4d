/*
 * Listens to RankingFragment's pager and refreshes only the child whose page becomes selected;
 * scroll events are ignored.
 */
package com.cn.melritia.fragment;

import android.support.v4.view.ViewPager;

/**
 * Reloads the first page of the period list whose tab is selected.
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final RankingFragment fragment;

    TabPageChangeListener(RankingFragment fragment) {
        this.fragment = fragment;
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        RankingChildFragment child = (RankingChildFragment) fragment.fragments.get(position);
        // A child that has no activity yet is skipped. Otherwise hasMore is reset before page 1
        // reloads, so paging starts again from the beginning.
        if (child.getActivity() != null) {
            child.hasMore = true;
            child.loadRanking(1);
        }
    }
}
