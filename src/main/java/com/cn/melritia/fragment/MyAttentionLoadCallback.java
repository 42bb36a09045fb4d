/*
 * Handles the response to a followed-anchors list request for MyAttentionFragment. Both callbacks
 * first end the pull-to-refresh animation and update the empty view. onEvent then parses the JSON
 * string in args[0] as a status result. On status 0 it computes the page count, replaces or
 * extends the fragment's dataList, rebuilds the application-wide cacheMap and hands the list to
 * the adapter. The fragment's firstLoad flag decides whether the list is replaced or appended to.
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

/**
 * 数据加载回调
 */
class MyAttentionLoadCallback implements MessageListener {
    final MyAttentionFragment attentionFragment;
    final String userId;

    MyAttentionLoadCallback(MyAttentionFragment fragment, String s) {
        attentionFragment = fragment;
        userId = s;
    }

    @Override
    public void onReady() {
        attentionFragment.onRefreshViewComplete();
        attentionFragment.updateEmptyViewState();
    }

    @Override
    public void onEvent(Object... args) {
        attentionFragment.onRefreshViewComplete();
        attentionFragment.updateEmptyViewState();
        Result result = JsonUtil.parseJSonObject(Result.class, (String) args[0]);
        if (result != null && result.status == 0) {
            List<Anchorinfo> list = JsonUtil.parseJSonList(Anchorinfo.class, (String) args[0], "data");
            Page page = JsonUtil.parseJSonObject(Page.class, (String) args[0]);
            // 分页解析
            if (page != null) {
                // The page count is the ceiling of count / pageSize: with count 25 and pageSize
                // 10, the division gives 2 and the remainder makes it 3. An empty count gives 0
                // pages.
                int count = StringUtils.isEmpty(page.getCount()) ? 0 : Integer.parseInt(page.getCount());
                attentionFragment.pageNumber = count / attentionFragment.pageSize;
                if (count % attentionFragment.pageSize > 0) {
                    attentionFragment.pageNumber++;
                }
            }
            if (list != null) {
                // 如果是刷新
                if (attentionFragment.firstLoad) {
                    attentionFragment.dataList = list;
                    attentionFragment.pageIndex = 2;
                } else {
                    attentionFragment.dataList.addAll(list);
                    attentionFragment.pageIndex++;
                }
                // cacheMap is cleared and refilled from the whole dataList, mapping each anchor's
                // user id to the userId passed to the constructor, so it always mirrors the
                // current list.
                MelritiaApplication.getInstance().cacheMap.clear();
                for (Anchorinfo anchorinfo : attentionFragment.dataList) {
                    MelritiaApplication.getInstance().cacheMap.put(anchorinfo.getUserId(), userId);
                }
                attentionFragment.adapter.setData(attentionFragment.dataList);
            }
        }
    }
}
