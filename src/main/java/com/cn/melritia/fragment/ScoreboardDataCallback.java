/*
 * Handles a scoreboard page response for ScoreboardFragment the way Scoreboard2DataCallback does,
 * but without the intimacy steps. It stops the refresh indicator, records the total page count,
 * and replaces or extends the item list per isFirstPage. It then renumbers every entry's rank
 * index and gives the list to the adapter.
 */
package com.cn.melritia.fragment;

import com.cn.melritia.entity.Anchorinfo;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Page;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;
import com.cn.bravatix.util.StringUtils;

import java.util.List;

class ScoreboardDataCallback implements MessageListener{
    final ScoreboardFragment fragment;

    ScoreboardDataCallback(ScoreboardFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReady() {
        fragment.onRefreshViewComplete();

    }

    @Override
    public void onEvent(Object... args) {
        fragment.onRefreshViewComplete();

        // args[0] is the JSON reply, parsed as a status, a page count and the array under "data".
        // A null or nonzero status changes nothing beyond the stopped refresh.
        Result result = (Result) JsonUtil.parseJSonObject(Result.class, (String) args[0]);
        List anchors = JsonUtil.parseJSonList(Anchorinfo.class, (String) args[0], "data");
        if (result != null && result.status == 0)
        {
            Page page = (Page) JsonUtil.parseJSonObject(Page.class, (String) args[0]);
            if (page != null)
            {
                int countVal = 0;
                if (!StringUtils.isEmpty(page.getCount()))
                    countVal = Integer.parseInt(page.getCount());

                // total page count, rounded up
                fragment.nextPage = countVal / fragment.pageSize;
                // For example, count 40 with pageSize 20 gives exactly 2 pages, while a count of
                // 41 gives 3.
                if (countVal % fragment.pageSize > 0)
                    fragment.nextPage = (fragment.nextPage + 1);
            }

            if (anchors != null) {
                if (fragment.isFirstPage)
                {
                    fragment.items = anchors;
                    fragment.pageIndex = 2;
                }
                else
                {
                    fragment.items.addAll(anchors);
                    fragment.pageIndex = (fragment.pageIndex + 1);
                }

                // Each load renumbers the whole list from 0. ScoreboardRankAdapter reads these
                // indexes to draw the ranks.
                for (int j = 0; j < fragment.items.size(); j++)
                    ((Anchorinfo)fragment.items.get(j)).setIndex(j);
                fragment.adapter.setData(fragment.items);
            }
        }
    }

}
