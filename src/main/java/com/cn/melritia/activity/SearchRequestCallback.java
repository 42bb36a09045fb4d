/*
 * Handles the server's reply to a keyword search on SearchActivity. It parses the JSON as Result,
 * then reads the "data" list as Anchorinfo and a Page for the total count. On success it swaps the
 * history list for the result list and records the keyword in history. It also works out how many
 * pages exist, which SearchRefreshListener uses.
 */
package com.cn.melritia.activity;

import android.view.View;
import android.widget.TextView;

import com.cn.melritia.entity.Anchorinfo;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Page;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.bravatix.util.StringUtils;
import com.jj.mitao2.R;

import java.util.List;

class SearchRequestCallback implements com.cn.melritia.manager.listener.MessageListener {
    final SearchActivity activity;
    final String keyword;

    SearchRequestCallback(SearchActivity searchActivity, String str) {
        this.activity = searchActivity;
        this.keyword = str;
    }

    @Override
    public void onReady() {
        // Both callbacks end the pull refresh and hide the progress, so neither stays on screen
        // after a reply or a ready signal.
        this.activity.onRefreshViewComplete();
        this.activity.showProgress(false);
    }

    @Override
    public void onEvent(Object... args) {
        this.activity.onRefreshViewComplete();
        this.activity.showProgress(false);
        String str = (String) args[0];
        Result result = (Result) JsonUtil.parseJSonObject(Result.class, str);
        if (result == null) {
            this.activity.showToast(R.string.search_history_fail);
        } else if (result.status == 0) {
            List parseJSonList = JsonUtil.parseJSonList(Anchorinfo.class, str, "data");
            // An empty result list only shows a toast; the visible list, the paging state and the
            // history are left as they were.
            if (parseJSonList == null || parseJSonList.size() < 1) {
                this.activity.showToast(R.string.empty_noData2);
            } else {
                // hasMore true marks a fresh search or a pull-down: the list is replaced and the
                // next page to fetch becomes 2. Otherwise the page is appended and the counter
                // moves on by one.
                if (this.activity.hasMore) {
                    this.activity.resultList = parseJSonList;
                    this.activity.searchPage = 2;
                } else {
                    this.activity.resultList.addAll(parseJSonList);
                    this.activity.searchPage++;
                }
                this.activity.resultAdapter.setData(this.activity.resultList);
                TextView textView = (TextView) this.activity.findViewById(R.id.search_history_prompt);
                textView.setText(activity.getString(R.string.search_history_result));
                activity.findViewById(R.id.search_bottomLayout).setVisibility(View.GONE);
                this.activity.listView.setVisibility(View.GONE);
                this.activity.resultListView.setVisibility(View.VISIBLE);
                // Only searches that returned rows are saved to history.
                this.activity.searchHistory.addHistory(this.keyword);
                Page page = (Page) JsonUtil.parseJSonObject(Page.class, str);
                if (page != null) {
                    // resultPage is the count divided by pageSize, rounded up: count 25 with
                    // pageSize 10 gives 2, plus 1 for the remainder, so 3. An empty count gives 0.
                    int count = StringUtils.isEmpty(page.getCount()) ? 0 : Integer.parseInt(page.getCount());
                    this.activity.resultPage = count / this.activity.pageSize;
                    if (count % this.activity.pageSize > 0) {
                        this.activity.resultPage++;
                    }
                }
            }
        } else {
            this.activity.showToast(result.decr);
        }
    }

}
