/*
 * Pager adapter for the scoreboard tabs, serving fragments from a fixed list and titles from a
 * parallel array. getItemPosition returns POSITION_NONE, so each data change makes the pager
 * rebuild all pages.
 */
package com.cn.melritia.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

class ScoreboardPagerAdapter extends FragmentStatePagerAdapter {
    final AllScoreboard2LiveFragment fragment;
    private String[] titles;  //tab名称列表
    private List fragments;
    private FragmentManager fragmentManager;

    public ScoreboardPagerAdapter(AllScoreboard2LiveFragment fragment,
            FragmentManager fm, List fragments,
            String[] titles) {
        super(fm);
        this.fragment = fragment;
        this.fragmentManager = fm;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The index wraps by the title count, so with 2 titles page 3 shows titles[1]; titles must
        // be non-empty for the modulo.
        return titles[position % titles.length];
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
