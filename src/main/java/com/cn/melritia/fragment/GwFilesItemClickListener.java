package com.cn.melritia.fragment;

import android.view.View;

import com.cn.melritia.chat.OnBannerItemClickListener;
import com.cn.melritia.entity.GwFilesVo;

/**
 * Opens a web view with the url of the clicked banner entry, looking it up in the fragment's
 * bannerItems by position.
 */
class GwFilesItemClickListener implements OnBannerItemClickListener {

    final BasePersonalInfoFragment fragment;
    GwFilesItemClickListener(BasePersonalInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View v, int position) {
        // position must be a valid index into bannerItems, the list handed to the banner adapter.
        GwFilesVo bannerItem = fragment.bannerItems.get(position);
        fragment.openWebview(bannerItem.getUrl());
    }
}
