/*
 * Shows one ranking list, loaded a page at a time, inside a pull-to-refresh ListView. newInstance
 * stores the rank type and kind. onCreate reads them, creates the item list and picks the count
 * label. onCreateView hands that same list to RankingChildAdapter, and onActivityCreated resets
 * paging and requests page 1 through ApiClient with RankingChildLoadCallback. Pull gestures go to
 * RankingChildPullListener, and onRefreshViewComplete ends a refresh.
 */
package com.cn.melritia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cn.melritia.custom.YStatedFragmentV4;
import com.cn.melritia.entity.Anchorinfo;
import com.cn.melritia.entity.im.forhttp.Page;
import com.cn.melritia.manager.ApiClient;
import com.cn.bravatix.adapter.BaseListAdapter;
import com.cn.bravatix.pulltorefresh.PullToRefreshBase;
import com.cn.bravatix.pulltorefresh.PullToRefreshListView;
import com.jj.mitao2.R;

import java.util.ArrayList;
import java.util.List;

public class RankingChildFragment extends YStatedFragmentV4 {
	int rankType;
	private String kind;
	String countLabel;
	List<Anchorinfo> items;
	BaseListAdapter adapter;
	boolean hasMore = true;
	/**
	 * Sent with the page number to ApiClient.buildPage on every request.
	 */
	int pageSize = 10;
	int currentPage = 1;
	int loadedPage = 1;
	private PullToRefreshListView listView;

	public static RankingChildFragment newInstance(int type, String kind) {
		RankingChildFragment fragment = new RankingChildFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("rankType", type);
		bundle.putString("kind", kind);
		fragment.setArguments(bundle);
		return fragment;
	}

	void loadRanking(int page) {
		Page pageScrollId = ApiClient.getInstance(getActivity()).buildPage(page, pageSize);
		ApiClient
				.getInstance(getActivity())
				.getRankingList(rankType, kind, pageScrollId,new RankingChildLoadCallback(this));
	}
	
	/**
	 * Installs an inflated empty-data layout as the list's empty view, so an empty result shows
	 * that layout instead of a blank list. It needs listView, so it runs at the end of
	 * onCreateView.
	 */
	private void saveState() {
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View emptyView = inflater.inflate(R.layout.layout_emptydata, null, false);
		listView.setEmptyView(emptyView);
	}

	@Override
	protected void onFirstLoad() {
		super.onFirstLoad();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Paging state is reset before the first request, so a recreated fragment starts again
		// from page 1 with more pages assumed.
		currentPage = 1;
		loadedPage = 1;
		hasMore = true;
		loadRanking(currentPage);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rankType = getArguments().getInt("rankType");
		kind = getArguments().getString("kind");
		// Created here, before onCreateView, because the adapter is built over this same list
		// instance.
		items = new ArrayList();

		// 1 selects the star count label and 2 the wealth count label. Any other type falls back
		// to popularity.
		if (rankType == 1) {
			countLabel = getResources().getString(R.string.ranking_star_count);
		} else if (rankType == 2) {
			countLabel = getResources().getString(R.string.ranking_wealth_count);
		} else {
			countLabel = getResources().getString(R.string.ranking_popularity_count);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View convertView = inflater.inflate(R.layout.layout_ranking_child, container, false);
		listView = (PullToRefreshListView) convertView.findViewById(R.id.listView);
		listView.setOnRefreshListener(new RankingChildPullListener(this));
		adapter = new RankingChildAdapter(this, getActivity(), items, R.layout.lv_item_ranking_child);
		listView.setAdapter(adapter);
		saveState();
		return convertView;
	}

	@Override
	public void onRefreshViewComplete() {
		super.onRefreshViewComplete();
		if (listView != null) {
			// Mode BOTH re-enables pulling from both the top and the bottom, and onRefreshComplete
			// hides the refresh indicator. The null check covers a call made before onCreateView
			// has set listView.
			listView.setMode(PullToRefreshBase.Mode.BOTH);
			listView.onRefreshComplete();
		}
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
