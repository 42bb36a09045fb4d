/*
 * Starts a search from the text typed in SearchActivity when the search button is clicked.
 */
package com.cn.melritia.activity;

import android.view.View;

class SearchButtonClickListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchButtonClickListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.searchFromInput();
    }
}
