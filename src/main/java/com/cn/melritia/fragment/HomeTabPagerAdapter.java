/*
 * Pager adapter that serves the home tab pages from a caller-supplied list of fragments and an
 * array of titles; as a FragmentStatePagerAdapter it keeps only nearby pages alive and saves the
 * state of the others.
 */
package com.cn.melritia.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

class HomeTabPagerAdapter extends FragmentStatePagerAdapter {
    final HomeTabFragment fragment;
    private List fragments;
    private FragmentManager fragmentManager;
    private String[] titles;
    public HomeTabPagerAdapter(HomeTabFragment homeTabFragment, FragmentManager fragmentManager, List fragments,
        String[] titles) {
        super(fragmentManager);
        this.fragment = homeTabFragment;
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // The page count follows the fragment list, not the title array.
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

    // POSITION_NONE: pages are rebuilt on every data set change
    @Override
    public int getItemPosition(Object object) {
        return -2;
    }

    public CharSequence getPageTitle(int position) {
        // The modulo wraps the index, so with 3 titles position 4 shows titles[1]; an empty title
        // array throws ArithmeticException.
        return titles[(position % titles.length)];
    }
}
