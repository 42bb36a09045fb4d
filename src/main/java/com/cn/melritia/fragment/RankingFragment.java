/*
 * Hosts ranking tabs in a ViewPager with a TabPageIndicator. onCreate reads the type and starts
 * with empty fragment and title collections. onCreateView hands those collections to
 * RankingPagerAdapter. Once the activity exists, RankingLoadRunnable is posted to the UI thread.
 */
package com.cn.melritia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cn.melritia.custom.YFragmentV4;
import com.cn.bravatix.custom.view.YViewPagerSmartScroll;
import com.cn.bravatix.viewpagerindicator.TabPageIndicator;
import com.jj.mitao2.R;

import java.util.ArrayList;
import java.util.List;

public class RankingFragment extends YFragmentV4 {
	int type;
	List fragments;
	String titles[];
	TabPageIndicator tabIndicator;
	RankingPagerAdapter pagerAdapter;
	
	public static RankingFragment newInstance(int type) {
		RankingFragment fragment = new RankingFragment();

		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getActivity().runOnUiThread(new RankingLoadRunnable(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		type = getArguments().getInt("type");
		fragments = new ArrayList();
	
		// Starts empty; the pager adapter receives this array in onCreateView.
		titles = new String[]{};
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View convertView = inflater.inflate(R.layout.layout_ranking, container, false);
		pagerAdapter = new RankingPagerAdapter(this, getChildFragmentManager(), fragments, titles);
		YViewPagerSmartScroll mViewPager = (YViewPagerSmartScroll) convertView.findViewById(R.id.pager);
		mViewPager.setAdapter(pagerAdapter);
		// Keeps two pages on each side of the current one alive, so nearby tabs are not rebuilt on
		// every swipe.
		mViewPager.setOffscreenPageLimit(2);
		tabIndicator = (TabPageIndicator) convertView.findViewById(R.id.indicator);
		tabIndicator.setViewPager(mViewPager);
		// The listener is set on the indicator after setViewPager has bound the indicator to this
		// pager.
		tabIndicator.setOnPageChangeListener(new TabPageChangeListener(this));
		return convertView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
