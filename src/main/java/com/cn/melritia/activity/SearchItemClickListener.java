/*
 * Runs the search again for a tapped history keyword.
 */
package com.cn.melritia.activity;

import android.view.View;
import android.widget.AdapterView;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;

    SearchItemClickListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // Resets paging and sets hasMore so that SearchRequestCallback replaces resultList instead
        // of appending to it, then loads page 1.
        this.activity.searchPage = 1;
        this.activity.resultPage = 1;
        this.activity.hasMore = true;
        this.activity.loadSearchPage((String) this.activity.recentKeywords.get(i), 1);
    }
}
