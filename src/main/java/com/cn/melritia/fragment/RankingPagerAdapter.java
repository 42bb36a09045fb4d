/*
 * Serves ranking pages to a pager from a fragment list the caller owns. When the list is swapped,
 * the old fragments are removed from the manager at once and every page is rebuilt.
 */
package com.cn.melritia.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

/**
 * Pager adapter for the ranking pages; the fragment list and titles are supplied by the caller and
 * replaced together through setFragments.
 */
class RankingPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Kept here because setFragments needs the manager to remove the old pages.
     */
    private FragmentManager fragmentManager;
    /**
     * Must be non-null by the time the pager calls getCount, which reads its size directly.
     */
    private List fragments;
    private String[] titles;

    final RankingFragment rankingFragment;

    public RankingPagerAdapter(RankingFragment fragment, FragmentManager fm, List fragments, String[] titles) {
        super(fm);
        this.rankingFragment = fragment;
        this.fragmentManager = fm;
        this.fragments = fragments;
        this.titles = titles;
    }

    public void setFragments(List fragments, String[] titles) {
        if (this.fragments != null) {
            FragmentTransaction ft = this.fragmentManager.beginTransaction();
            for (Fragment f : (List<Fragment>) this.fragments) {
                ft.remove(f);
            }
            // commitAllowingStateLoss lets the removal proceed even after the host's state has
            // been saved, where commit would throw IllegalStateException.
            ft.commitAllowingStateLoss();
            // Runs the removal now, so the old fragments are gone before notifyDataSetChanged asks
            // for the new ones.
            this.fragmentManager.executePendingTransactions();
        }
        this.fragments = fragments;
        this.titles = titles;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return (Fragment) this.fragments.get(i);
    }

    // POSITION_NONE: pages are rebuilt whenever the data set changes
    @Override
    public int getItemPosition(Object object) {
        return -2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The index wraps when there are fewer titles than pages; with 3 titles, position 4 gets
        // titles[1]. An empty titles array makes the modulo throw ArithmeticException.
        return this.titles[position % this.titles.length];
    }
}
