/*
 * Receives a page of history results and either replaces or appends the activity's items,
 * depending on needRefresh. It then pushes the items to the adapter and recomputes the page count.
 * The refresh view is marked complete in both onReady and onEvent. The response string in
 * params[0] is parsed three times: as a Result, as an Anchorinfo list under "data", and as a Page.
 */
package com.cn.melritia.activity;

import com.cn.melritia.entity.Anchorinfo;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Page;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;
import com.cn.bravatix.util.StringUtils;

import java.util.List;

class HistoryResponseCallback implements MessageListener {
    final HistoryActivity activity;

    HistoryResponseCallback(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReady() {
        activity.onRefreshViewComplete();
    }

    @Override
    public void onEvent(Object... params) {
        activity.onRefreshViewComplete();
        Result result = JsonUtil.parseJSonObject(Result.class, (String) params[0]);
        if (result != null) {
            if (result.status == 0) {
                List items = JsonUtil.parseJSonList(Anchorinfo.class, (String) params[0], "data");
                // An empty or unparsable list leaves items, currentPage and pageNumber unchanged.
                if (items != null && items.size() >= 1) {
                    // A refresh replaces the list and sets currentPage to 2; otherwise the page is
                    // appended and currentPage goes up by one.
                    if (activity.needRefresh) {
                        activity.items = items;
                        activity.currentPage = 2;
                    } else {
                        activity.items.addAll(items);
                        activity.currentPage++;
                    }
                    activity.adapter.setData(activity.items);
                    Page page = (Page) JsonUtil.parseJSonObject(Page.class, (String) params[0]);
                    if (page != null) {
                        // pageNumber is the ceiling of count / pageSize. With count 45 and
                        // pageSize 20, 45 / 20 gives 2 and the remainder 5 raises it to 3. An
                        // empty count gives 0, and non-numeric text makes parseInt throw
                        // NumberFormatException.
                        int count = StringUtils.isEmpty(page.getCount()) ? 0 : Integer.parseInt(page.getCount());
                        activity.pageNumber = count / activity.pageSize;
                        if (count % activity.pageSize > 0) {
                            activity.pageNumber++;
                        }
                    }
                }
            } else {
                activity.showToast(result.decr);
            }
        }
    }
}
