package com.cn.melritia.chat;

import android.view.View;

/**
 * Click a view call back event
 * 
 */
public interface OnBannerItemClickListener {

    /**
     * Receives the clicked view and the banner's list index.
     */
    void onItemClick(View view, int position);

}
