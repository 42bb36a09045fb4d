/*
 * Recorded-video grid screen. bindBackButton sets up a pull-to-refresh grid with an empty adapter
 * and VideoListRefreshListener, then showEmptyView attaches a no-data view. onRefreshViewComplete
 * also ends the grid's refresh animation.
 */
package com.cn.melritia.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cn.melritia.custom.YActivity;
import com.cn.bravatix.pulltorefresh.PullToRefreshGridView;
import com.jj.mitao2.R;

import java.util.ArrayList;

/**
 *
 * 直播录像列表界面 Activity
 *
 */
public class VideoListActivity extends YActivity {

	private PullToRefreshGridView gridView;
	// request and response data flag
	boolean hasMore = true;
	private int pageSize = 10;
	int pageIndex = 1;
	int dataPage = 1;


	/**
	 * Uses gridView, so it must run after bindBackButton; onCreate keeps that order.
	 */
	private void showEmptyView(){
		LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent; the grid then uses it as its empty view.
		View vEmptyView = inflater.inflate(R.layout.layout_emptydata, null, false);
		TextView textView = (TextView) vEmptyView.findViewById(R.id.empty_noData);
		textView.setText(R.string.videoList_nodata_prompt);
		gridView.setEmptyView(vEmptyView);
	}

	// android specific
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_videolist);
		this.initApp();

		this.setTitle(getString(R.string.activity_videoList_title));
		this.bindBackButton();
		this.showEmptyView();
	}

	@Override
	protected void bindBackButton() {
		super.bindBackButton();
		
		this.gridView = (PullToRefreshGridView) this.findViewById(R.id.gridView);
		this.gridView.setOnRefreshListener(new VideoListRefreshListener(this));

		ArrayList list = new ArrayList();
		// The grid starts with an empty list, so the no-data view is what shows first.
		this.gridView.setAdapter(new VideoListAdapter(this, this, list, R.layout.gv_item_videolist));
	}



	@Override
	public void onRefreshViewComplete() {
		super.onRefreshViewComplete();
		if ( this.gridView != null )
			this.gridView.onRefreshComplete();
	}
}
