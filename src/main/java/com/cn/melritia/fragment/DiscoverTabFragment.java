/*
 * Ranking screen with three tabs, each backed by a RankingFragment created with argument 1, 2 or
 * 4. restoreState creates the three pages and shows the first; switchTab then hides the current
 * page and shows the requested one, adding it to the child manager on first use. The three title
 * views are passed to per-tab click listeners.
 */
package com.cn.melritia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cn.melritia.custom.YStatedFragmentV4;
import com.jj.mitao2.R;


public class DiscoverTabFragment extends YStatedFragmentV4 {

	/**
	 * Index of the page currently shown; switchTab hides it before showing the next one.
	 */
	private int selectedTab = 0;
	int currentTab;
	private Fragment[] tabFragments;

	boolean isLoaded = false;

	public static DiscoverTabFragment newInstance() {
		DiscoverTabFragment rankingFragment = new DiscoverTabFragment();
		Bundle args = new Bundle();
		rankingFragment.setArguments(args);

		return rankingFragment;
	}

	/**
	 * Needs restoreState to have filled tabFragments, with i in 0 to 2. Selecting the tab already
	 * shown does nothing. Otherwise, for example, switchTab(2) from tab 0 hides page 0, adds page
	 * 2 if it is new, and shows it.
	 */
	public void switchTab(int i) {
		currentTab = i;
		if (selectedTab != currentTab) {
			FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
			transaction.hide(tabFragments[selectedTab]);
			if (!tabFragments[currentTab].isAdded()) {
				transaction.add(R.id.main_content, tabFragments[currentTab]);
			}
			// commitAllowingStateLoss lets the switch go through even after the activity has saved
			// its state.
			transaction.show(tabFragments[currentTab]).commitAllowingStateLoss();
		}
		selectedTab = currentTab;
	}

	/**
	 * Creates new page instances and shows only the first; the other two are added lazily by
	 * switchTab.
	 */
	public void restoreState() {
		tabFragments = new Fragment[] { RankingFragment.newInstance(1), RankingFragment.newInstance(2),
				RankingFragment.newInstance(4) };

		getChildFragmentManager().beginTransaction().add(R.id.main_content, tabFragments[0])
				.show(tabFragments[0]).commitAllowingStateLoss();

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The runnable receives this fragment and is posted to the UI thread once the activity has
		// been created.
		getActivity().runOnUiThread(new ActivityCreatedRunnable(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_discover, container, false);

		TextView starTabView = (TextView) rootView.findViewById(R.id.ranking_title_star);
		TextView wealthTabView = (TextView) rootView.findViewById(R.id.ranking_title_wealth);
		TextView popularityTabView = (TextView) rootView.findViewById(R.id.ranking_title_popularity);

		// The first title (star) starts selected, matching page 0, which restoreState shows.
		popularityTabView.setSelected(false);
		starTabView.setSelected(true);
		wealthTabView.setSelected(false);

		starTabView.setOnClickListener(new FirstTabClickListener(this, starTabView, popularityTabView,
				wealthTabView));
		wealthTabView.setOnClickListener(new SecondTabClickListener(this, starTabView, popularityTabView,
				wealthTabView));
		// Unlike the other two listeners, this one receives the popularity view first.
		popularityTabView.setOnClickListener(new ThirdTabClickListener(this, popularityTabView, starTabView,
				wealthTabView));


		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
