/*
 * Processes a scoreboard page response for Scoreboard2LiveFragment. It stops the refresh
 * indicator, records the total page count, and replaces or extends the item list according to
 * isFirstPage. It then renumbers every entry's rank index, hands the list to the adapter, and
 * shows the gold of the entry whose user id equals userId. Both callbacks end by calling
 * loadIntimacy.
 */
package com.cn.melritia.fragment;

import com.cn.melritia.entity.Anchorinfo;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Page;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;
import com.cn.bravatix.util.StringUtils;

import java.util.List;

class Scoreboard2DataCallback implements MessageListener{
    final Scoreboard2LiveFragment fragment;
    final String userId;

    Scoreboard2DataCallback(Scoreboard2LiveFragment fragment,String userId)
    {
        super();
        this.fragment = fragment;
        this.userId = userId;
    }

    @Override
    public void onReady() {
        fragment.onRefreshViewComplete();

        fragment.loadIntimacy();
    }

    @Override
    public void onEvent(Object... args) {
        fragment.onRefreshViewComplete();

        // args[0] is the raw JSON reply. It is parsed three times: as a Result for the status, as
        // a Page for the count, and as the Anchorinfo list under the "data" key.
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
                // With count 45 and pageSize 20, the division gives 2 and the remainder 5 raises
                // it to 3. An empty count leaves 0 pages.
                if (countVal % fragment.pageSize > 0)
                    fragment.nextPage = (fragment.nextPage + 1);
            }

            if (anchors != null) {
                if (fragment.isFirstPage)
                {
                    fragment.items = anchors;
                    // The first page replaces the list, so the next pull-up requests page 2. Later
                    // pages append and advance pageIndex by one.
                    fragment.pageIndex = 2;
                }
                else
                {
                    fragment.items.addAll(anchors);
                    fragment.pageIndex = (fragment.pageIndex + 1);
                }
                for (int j = 0; j < fragment.items.size(); j++)
                {
                    ((Anchorinfo)fragment.items.get(j)).setIndex(j);

                    if (!((Anchorinfo)fragment.items.get(j)).getUserId().equals(userId))
                        continue;
                    fragment.setIntimacyText(((Anchorinfo)fragment.items.get(j)).getGold() + "", true);
                }

                fragment.adapter.setData(fragment.items);
            }
        }

        fragment.loadIntimacy();
    }

}
