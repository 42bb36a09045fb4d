/*
 * Pull-to-refresh handler for LiveTypeFragment. A pull-down stamps the last-updated label with the
 * current date and time, sets firstLoad and reloads page 1, so the anchor callback replaces the
 * list. A pull-up clears firstLoad and loads nextPage until it passes maxPage, then ends the
 * refresh and shows a no-more-data toast.
 */
package com.cn.melritia.fragment;

import android.text.format.DateUtils;

import com.cn.melritia.entity.GwFilesVo;
import com.cn.bravatix.pulltorefresh.PullToRefreshBase;
import com.cn.bravatix.pulltorefresh.PullToRefreshListener;
import com.cn.bravatix.util.StringUtils;
import com.jj.mitao2.R;

class LiveTypeRefreshListener implements PullToRefreshListener {
    final LiveTypeFragment fragment;
    LiveTypeRefreshListener(LiveTypeFragment liveTypeFragment) {
        this.fragment = liveTypeFragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        String label = DateUtils.formatDateTime(fragment.getActivity().getApplicationContext(),
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        this.fragment.firstLoad = true;
        fragment.loadPage(1);
        // When no banners are held, or the first one has an empty begin time, the fragment
        // registers its update listener again.
        if (this.fragment.banners.size() < 1 || StringUtils.isEmpty(((GwFilesVo) this.fragment.banners.get(0)).getBeginTime())) {
            this.fragment.registerUpdateListener();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        this.fragment.firstLoad = false;
        // For example, after page 3 of a maxPage of 3, nextPage is 4, so the else branch ends the
        // pull.
        if (this.fragment.nextPage <= this.fragment.maxPage) {
            this.fragment.loadPage(this.fragment.nextPage);
        } else {
            this.fragment.onPullUpToRefresh2Main();
            this.fragment.showToast(R.string.toast_noMoreData);
        }
    }
}
