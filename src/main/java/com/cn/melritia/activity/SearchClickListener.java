/*
 * Empties the saved search history when clicked.
 */
package com.cn.melritia.activity;

import android.view.View;

class SearchClickListener implements View.OnClickListener {

    final SearchActivity activity;

    SearchClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.searchHistory.clear();

        // Rereads the history, up to 10 entries, into recentKeywords. SearchItemClickListener
        // indexes that list, so taps stay in step with the rows shown.
        activity.recentKeywords = activity.searchHistory.getHistory(10);
        activity.searchAdapter.setData(activity.recentKeywords);
    }
}
