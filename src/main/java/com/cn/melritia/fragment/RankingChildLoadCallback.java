/*
 * Processes a ranking page response for RankingChildFragment. Both callbacks end the refresh
 * animation. onEvent parses args[0] as a status result and as the data list. On status 0 it sets
 * loadedPage to the page count, replaces or extends items depending on hasMore, renumbers each
 * item's index and passes the list to the adapter. RankingChildPullListener sets hasMore to true
 * on a pull-down and to false on a pull-up.
 */
package com.cn.melritia.fragment;

import com.cn.melritia.entity.Anchorinfo;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Page;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;
import com.cn.bravatix.util.StringUtils;

import java.util.List;

class RankingChildLoadCallback implements com.cn.melritia.manager.listener.MessageListener {

    final RankingChildFragment rankingFragment;

    RankingChildLoadCallback(RankingChildFragment rankingChildFragment) {
        rankingFragment = rankingChildFragment;
    }

    @Override
    public void onReady() {
        rankingFragment.onRefreshViewComplete();
    }

    @Override
    public void onEvent(Object... args) {
        rankingFragment.onRefreshViewComplete();
        Result result = (Result) JsonUtil.parseJSonObject(Result.class, (String) args[0]);
        List<Anchorinfo> list = (List<Anchorinfo>) JsonUtil.parseJSonList(Anchorinfo.class, (String) args[0], "data");
        if (result != null && result.status == 0) {
            Page page = (Page) JsonUtil.parseJSonObject(Page.class, (String) args[0]);
            // 分页解析
            if (page != null) {
                // loadedPage holds the total page count: count 45 with pageSize 20 gives 2, and
                // the remainder makes it 3.
                int count = StringUtils.isEmpty(page.getCount()) ? 0 : Integer.parseInt(page.getCount());
                rankingFragment.loadedPage = count / rankingFragment.pageSize;
                if (count % rankingFragment.pageSize > 0) {
                    rankingFragment.loadedPage++;
                }
            }
            if (list != null) {
                // 如果是刷新
                if (rankingFragment.hasMore) {
                    rankingFragment.items = list;
                    rankingFragment.currentPage = 2;
                } else {
                    rankingFragment.items.addAll(list);
                    rankingFragment.currentPage++;
                }
                // Indexes are renumbered over the whole list after each load, so appended pages
                // continue the ranking order that convert uses for medals.
                for (int i = 0; i < rankingFragment.items.size(); i++) {
                    rankingFragment.items.get(i).setIndex(i);
                }
                rankingFragment.adapter.setData(rankingFragment.items);
            }
        }
    }

}
