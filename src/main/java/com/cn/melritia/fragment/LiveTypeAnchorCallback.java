/*
 * Handles the response to an anchor list request for LiveTypeFragment. It first ends the refresh
 * view, then parses the JSON text in args[0] as a status Result, an Anchorinfo list under data and
 * a Page holding the total count. On status 0 it updates maxPage, replaces or appends the
 * fragment's anchors depending on firstLoad, advances nextPage, publishes the list to the
 * application and the adapter, and starts the timer service.
 */
package com.cn.melritia.fragment;

import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.entity.Anchorinfo;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Page;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;
import com.cn.bravatix.util.StringUtils;

import java.util.List;

class LiveTypeAnchorCallback implements MessageListener {
    final LiveTypeFragment fragment;
    LiveTypeAnchorCallback(LiveTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReady() {
        fragment.onRefreshViewComplete();
    }

    @Override
    public void onEvent(Object... args) {
        fragment.onRefreshViewComplete();
        // args[0] must be the raw JSON response string; each parse reads the same text.
        Result result = (Result) JsonUtil.parseJSonObject(Result.class,
                (String) args[0]);
        if ((result != null) && (result.status == 0)) {
            List list = JsonUtil.parseJSonList(Anchorinfo.class,
                    (String) args[0], "data");
            Page page = (Page) JsonUtil.parseJSonObject(Page.class,
                    (String) args[0]);
            if (page != null) {
                // An empty count counts as 0, so maxPage becomes 0. For example, count 25 with
                // pageSize 10 gives 2 full pages plus a remainder of 5, so maxPage is 3.
                int i = StringUtils.isEmpty(page.getCount()) ? 0
                        : Integer.parseInt(page.getCount());
                // round the page count up
                fragment.maxPage = (i / fragment.pageSize);
                if (0 < i % fragment.pageSize) {
                    fragment.maxPage = (1 + fragment.maxPage);
                }
            }
            if (list != null) {
                // A first load replaces the list and sets nextPage to 2 because page 1 is now
                // held; later loads append and step nextPage by one.
                if (fragment.firstLoad) {
                    fragment.anchors = list;
                    fragment.nextPage = 2;
                } else {
                    fragment.anchors.addAll(list);
                    fragment.nextPage = (1 + fragment.nextPage);
                }
                MelritiaApplication.getInstance().setAnchorList(fragment.anchors);
                fragment.adapter.setData(fragment.anchors);
                fragment.startTimerService();
            }
        }
    }
}
