package com.cn.melritia.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cn.melritia.custom.YActivity;
import com.cn.melritia.entity.im.forhttp.Page;
import com.cn.melritia.manager.ApiClient;
import com.cn.melritia.util.MemberPrefs;
import com.cn.melritia.util.UserInfoPrefs;
import com.cn.bravatix.adapter.BaseListAdapter;
import com.cn.bravatix.pulltorefresh.PullToRefreshListView;
import com.jj.mitao2.R;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends YActivity {
    
	private PullToRefreshListView listView;
	private TextView emptyUnLoginView;
	private TextView emptyNoDataView;
	BaseListAdapter adapter;
	List items;
	boolean needRefresh = true;

	/** 一页多少个元素 */
	int pageSize = 10;
	int currentPage = 1;
	int pageNumber = 1;

	void loadPage(int currentPage) {
		String uid = UserInfoPrefs.getInstance(this).getString("uid");
		String sessionid = MemberPrefs.getInstance(this).getSessionId();

		Page page = ApiClient.getInstance(this).buildPage(currentPage, pageSize);
		ApiClient.getInstance(this).getPlayHistory(uid, sessionid, page, new HistoryResponseCallback(this));
	}

	private void initEmptyView() {
		LayoutInflater mInflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mInflater.inflate(R.layout.layout_emptydata_or_unlogin_view, null, false);
		emptyUnLoginView = (TextView) view.findViewById(R.id.empty_unLogin);
		emptyNoDataView = (TextView) view.findViewById(R.id.empty_noData);

		emptyUnLoginView.setOnClickListener(new ReloginClickListener(this));
		updateEmptyView();

		// The empty view is inflated with no parent, so it only appears once the list takes it as
		// its empty view here.
		listView.setEmptyView(view);
	}

	private void updateEmptyView() {
		// Empty view shows exactly one of the two hints; a logged-in user with no rows sees "no
		// data", anyone else sees the re-login prompt.
		if (MemberPrefs.getInstance(this).isIfUserLogin()) {
			emptyUnLoginView.setVisibility(View.GONE);
			emptyNoDataView.setVisibility(View.VISIBLE);
		} else {
			emptyUnLoginView.setVisibility(View.VISIBLE);
			emptyNoDataView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void bindBackButton() {
		super.bindBackButton();

		listView = (PullToRefreshListView) findViewById(R.id.listView);

		listView.setOnRefreshListener(new HistoryRefreshListener(this));

		// Adapter is built over items, so onCreate must create the list before calling
		// bindBackButton or the adapter gets null.
		adapter=new HistoryAdapter(this, this, items, R.layout.lv_item_my_attention_or_history);

		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new HistoryItemClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history);

		initApp();

		items = new ArrayList();

		bindBackButton();
		setTitle(getString(R.string.title_activity_history));

		initEmptyView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onRefreshViewComplete() {
		super.onRefreshViewComplete();

		updateEmptyView();
		// Refresh can finish before bindBackButton has set listView, so guard against null.
		if (listView != null) {
			listView.onRefreshComplete();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Every return to the screen restarts paging at page 1 and forces a full refresh instead
		// of keeping the old page.
		currentPage = 1;
		pageNumber = 1;
		needRefresh = true;

		boolean isUserLogin = MemberPrefs.getInstance(this).isIfUserLogin();
		// Logged-out users get no request; the empty view switches to the re-login prompt instead.
		if (!isUserLogin) {
			onPullUpToRefresh2Main();
			updateEmptyView();
		} else {
			updateEmptyView();
			loadPage(currentPage);
		}
	}
}
