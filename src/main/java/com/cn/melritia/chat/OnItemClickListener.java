package com.cn.melritia.chat;

import android.view.View;

/**
 * Click a view call back event
 * 
 */
public interface OnItemClickListener {

    /**
     * Receives the clicked view and its adapter position.
     */
    void onItemClick(View view, int position);

}
