/*
 * Pager adapter over a replaceable list of fragments. setFragments removes the old fragments from
 * the manager and applies that at once, then swaps in the new list and notifies. Because
 * getItemPosition returns POSITION_NONE for every object, each notify makes the pager drop and
 * recreate all pages; page titles are empty strings.
 */
package com.cn.melritia.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

class FragmentListPagerAdapter extends FragmentStatePagerAdapter {
    final BasePersonalInfoFragment fragment;
    private List fragments;
    private FragmentManager fragmentManager;

    public FragmentListPagerAdapter(BasePersonalInfoFragment fragment, FragmentManager fragmentManager, List fragments) {
        super(fragmentManager);
        this.fragment = fragment;
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
    }

    public void setFragments(List fragments) {
        if (this.fragments != null) {
            // All old fragments go in one transaction; commitAllowingStateLoss lets it commit even
            // after state has been saved, and executePendingTransactions applies the removal
            // before the new list is set.
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (Fragment f : (List<Fragment>) this.fragments) {
                ft.remove(f);
            }
            ft.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        // When there was no previous list, nothing is removed and the new list is simply taken.
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // fragments must be non-null when the pager asks for the count.
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
