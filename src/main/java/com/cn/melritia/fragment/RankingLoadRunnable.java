/*
 * Builds the four tabs of RankingFragment. After a 100 ms sleep it reads the tab titles from the
 * timeRankingArray resource. It creates one RankingChildFragment for each key d, w, m and t, all
 * with the fragment's type. It then installs them with the titles in the pager adapter and
 * refreshes the tab indicator.
 */
package com.cn.melritia.fragment;

import com.jj.mitao2.R;

import java.util.ArrayList;

/**
 * 数据加载功能
 */
class RankingLoadRunnable implements Runnable {
    final RankingFragment rankingFragment;

    RankingLoadRunnable(RankingFragment fragment) {
        rankingFragment = fragment;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        rankingFragment.fragments = new ArrayList<>();
        rankingFragment.titles = rankingFragment.getResources().getStringArray(R.array.timeRankingArray);
        rankingFragment.fragments.add(RankingChildFragment.newInstance(rankingFragment.type, "d"));
        rankingFragment.fragments.add(RankingChildFragment.newInstance(rankingFragment.type, "w"));
        rankingFragment.fragments.add(RankingChildFragment.newInstance(rankingFragment.type, "m"));
        rankingFragment.fragments.add(RankingChildFragment.newInstance(rankingFragment.type, "t"));
        rankingFragment.pagerAdapter.setFragments(rankingFragment.fragments, rankingFragment.titles);
        // The indicator is notified only after the adapter has its fragments, so it reads the new
        // tab set.
        rankingFragment.tabIndicator.notifyDataSetChanged();
    }
}
