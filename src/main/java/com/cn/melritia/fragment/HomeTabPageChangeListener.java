/*
 * Reports which home tab page became selected as a MobclickAgent analytics event; only selection
 * matters, so the scroll callbacks are left empty.
 */
package com.cn.melritia.fragment;

import android.support.v4.view.ViewPager;

import com.umeng.analytics.MobclickAgent;

class HomeTabPageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeTabFragment fragment;
    HomeTabPageChangeListener(HomeTabFragment homeTabFragment) {
        this.fragment = homeTabFragment;
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        // Positions 0, 1 and 2 map to the attention, recommend and all events; any other position
        // logs nothing.
        switch (position) {
            case 0:
                MobclickAgent.onEvent(this.fragment.getActivity(), "live_myAttention");
                break;
            case 1:
                MobclickAgent.onEvent(this.fragment.getActivity(), "live_recommend");
                break;
            case 2:
                MobclickAgent.onEvent(this.fragment.getActivity(), "live_all");
        }
    }
}
