/*
 * Supplies the fragments and tab titles for UserScoreboardActivity's pager from the list and array
 * given at construction.
 */
package com.cn.melritia.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

class UserScoreboardPagerAdapter extends FragmentStatePagerAdapter {
    private FragmentManager fragmentManager;
    private List fragments;
    private String[] titles;
    final UserScoreboardActivity activity;

    public UserScoreboardPagerAdapter(UserScoreboardActivity userScoreboardActivity, FragmentManager fragmentManager, List list, String[] strArr) {
        super(fragmentManager);
        this.activity = userScoreboardActivity;
        this.fragmentManager = fragmentManager;
        this.fragments = list;
        this.titles = strArr;
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return (Fragment) this.fragments.get(i);
    }

    @Override
    public int getItemPosition(Object obj) {
        // -2 is PagerAdapter.POSITION_NONE, so on notifyDataSetChanged the pager drops its
        // fragments and fetches them again from the list.
        return -2;
    }

    @Override
    public CharSequence getPageTitle(int i) {
        // Titles wrap around with the modulo: with 3 titles, position 4 gives titles[1]. An empty
        // array makes the modulo throw ArithmeticException.
        return this.titles[i % this.titles.length];
    }
}
