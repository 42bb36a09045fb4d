/*
 * Processes a home tab list response for NewHomeTabFragment. Both callbacks end the refresh
 * animation. onEvent parses args[0] as a status result and, on status 0, derives maxPage from the
 * page count. It then replaces anchorList on a refresh or appends to it otherwise, pushes the list
 * to the adapter and calls startUpdateService.
 */
package com.cn.melritia.fragment;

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
class NewHomeTabLoadCallback implements MessageListener {
    final NewHomeTabFragment homeFragment;

    NewHomeTabLoadCallback(NewHomeTabFragment fragment) {
        homeFragment = fragment;
    }

    @Override
    public void onReady() {
        homeFragment.onRefreshViewComplete();
    }

    @Override
    public void onEvent(Object... args) {
        homeFragment.onRefreshViewComplete();
        Result result = JsonUtil.parseJSonObject(Result.class, (String) args[0]);
        if (result != null && result.status == 0) {
            List<Anchorinfo> list = JsonUtil.parseJSonList(Anchorinfo.class, (String) args[0], "data");
            Page page = JsonUtil.parseJSonObject(Page.class, (String) args[0]);
            // 分页解析
            if (page != null) {
                // maxPage is the ceiling of count / pageSize: 21 items at pageSize 10 give 2, and
                // the remainder makes it 3 pages.
                int count = StringUtils.isEmpty(page.getCount()) ? 0 : Integer.parseInt(page.getCount());
                homeFragment.maxPage = count / homeFragment.pageSize;
                if (count % homeFragment.pageSize > 0) {
                    homeFragment.maxPage++;
                }
            }
            if (list != null) {
                // 如果是刷新
                if (homeFragment.firstLoad) {
                    homeFragment.anchorList = list;
                    homeFragment.pageIndex = 2;
                } else {
                    homeFragment.anchorList.addAll(list);
                    homeFragment.pageIndex++;
                }
                homeFragment.adapter.setData(homeFragment.anchorList);
                homeFragment.startUpdateService();
            }
        }
    }
}
