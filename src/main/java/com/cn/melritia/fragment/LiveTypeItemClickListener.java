/*
 * Banner click handler that passes the URL of the GwFilesVo at the clicked position in the
 * fragment's banners list to openWebPage; positions must follow that list's order.
 */
package com.cn.melritia.fragment;

import android.view.View;

import com.cn.melritia.chat.OnBannerItemClickListener;
import com.cn.melritia.entity.GwFilesVo;

class LiveTypeItemClickListener implements OnBannerItemClickListener {
    final LiveTypeFragment fragment;
    LiveTypeItemClickListener(LiveTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        this.fragment.openWebPage(((GwFilesVo) this.fragment.banners.get(position)).getUrl());
    }
}
