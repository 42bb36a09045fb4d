/*
 * Pager adapter over a list of ready-made page views that it adds to and removes from the
 * ViewPager. notifyDataSetChanged sets a counter to the page count, and each later getItemPosition
 * call uses one and returns POSITION_NONE; with 3 pages, the next 3 queries force those pages to
 * be rebuilt and later queries fall back to the default.
 */
package com.cn.melritia.chat;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class SimplePagerAdapter extends PagerAdapter {

    private List pages;

    private int  pendingNotifies = 0;

    public SimplePagerAdapter(List pages) {
        this.pages = pages;
    }

    public void setPages(List pages) {
        if (pages != null) {
            this.pages = pages;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public void destroyItem(View viewPager, int position, Object view) {
        ((ViewPager) viewPager).removeView((View) view);
    }

    @Override
    public int getCount() {
        return this.pages.size();
    }

    @Override
    public int getItemPosition(Object object) {
        if (this.pendingNotifies > 0) {
            this.pendingNotifies--;
            return POSITION_NONE;
        }

        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(View viewPager, int position) {
        ((ViewPager) viewPager).addView((View) pages.get(position));
        // The page view itself is the key object, which isViewFromObject compares by identity.
        return this.pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void notifyDataSetChanged() {
        this.pendingNotifies = this.getCount();
        super.notifyDataSetChanged();
    }

}
