/*
 * Searches anchors by keyword. A search from the input resets searchPage, resultPage and hasMore
 * to their first-page values, then loadSearchPage sends a paged request whose callback handles the
 * response. The screen has two lists: recent keywords from the history store, and a
 * pull-to-refresh result list that starts hidden.
 */
package com.cn.melritia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cn.melritia.custom.YActivity;
import com.cn.melritia.database.SearchHistoryDao;
import com.cn.melritia.entity.im.forhttp.Page;
import com.cn.melritia.manager.ApiClient;
import com.cn.bravatix.adapter.BaseListAdapter;
import com.cn.bravatix.util.StringUtils;
import com.cn.bravatix.pulltorefresh.PullToRefreshListView;
import com.jj.mitao2.R;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 直播间搜索搜索界面
 *
 */
public class SearchActivity extends YActivity {
	BaseListAdapter resultAdapter, searchAdapter;

	PullToRefreshListView resultListView;
	private EditText searchInput;
	ListView listView;
	SearchHistoryDao searchHistory;

	List resultList, recentKeywords;
	// request and response data flag
	boolean hasMore = true;
	int pageSize = 10, searchPage = 1, resultPage = 1;
	String keyword;

	/**
	 * Records the keyword in a field and builds a Page from the requested number and pageSize (10
	 * by default). Progress is shown here, and SearchRequestCallback, given this activity and the
	 * keyword, handles the reply.
	 */
	final void loadSearchPage( String keyword, int page) {
		this.keyword = keyword;
		this.showProgress(true);
		Page json = ApiClient.getInstance(this).buildPage(page, this.pageSize);
		ApiClient.getInstance(this).searchAnchors(keyword,json, new SearchRequestCallback(this, keyword));
	}

	final void searchFromInput() {
		String keyword = this.searchInput.getText().toString();
		// When StringUtils.isEmpty reports the keyword empty, nothing happens and results and
		// paging stay as they were.
		if (!StringUtils.isEmpty(keyword)) {
			this.searchPage = this.resultPage = 1;
			this.hasMore = true;
			this.loadSearchPage(keyword, 1);
		} 
	}

	// android specific
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_search);
		this.initApp();

		this.searchHistory = new SearchHistoryDao(this);
		// recentKeywords and resultList must exist before bindBackButton, which hands both to
		// their adapters.
		this.recentKeywords = this.searchHistory.getHistory(10);
		this.resultList = new ArrayList();
		this.bindBackButton();
		this.initProgressView();
		this.searchPage = this.resultPage = 1;
		this.hasMore = true;
	}

	/**
	 * Extends the base back-button binding to wire every view on this screen, relying on the lists
	 * created in onCreate.
	 */
	@Override
	protected void bindBackButton() {
		super.bindBackButton();
		this.searchInput = (EditText) this.findViewById(R.id.search_input_et);
		
		((LinearLayout) this.findViewById(R.id.search_clear)).setOnClickListener(new SearchClickListener(this));

		// first for recnet keywords
		this.listView = (ListView) this.findViewById(R.id.listView);
		this.listView.setAdapter(this.searchAdapter = new SearchHistoryAdapter(this, this,
				this.recentKeywords, R.layout.lv_item_search));
		this.listView.setOnItemClickListener(new SearchItemClickListener(this));
		((ImageView) this.findViewById(R.id.home_search)).setOnClickListener(new SearchButtonClickListener(this));

		// then for search result
		this.resultListView = (PullToRefreshListView) this.findViewById(R.id.listView_data);
		// Hidden at first, so on opening only the recent-keyword list shows.
		this.resultListView.setVisibility(View.GONE);
		this.resultListView.setOnRefreshListener(new SearchRefreshListener(this));
		this.resultListView.setAdapter(this.resultAdapter = new AnchorListAdapter(this, this,
				this.resultList,R.layout.lv_item_my_attention_or_history));
		this.resultListView.setOnItemClickListener(new AnchorItemClickListener2(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onRefreshViewComplete() {
		super.onRefreshViewComplete();
		if ( this.resultListView != null )
			this.resultListView.onRefreshComplete();
	}
}
