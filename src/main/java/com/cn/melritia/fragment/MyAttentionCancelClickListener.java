/*
 * Cancel-follow click handler that asks the fragment to cancel attention for the anchor's user id.
 * It reads the holder's position at click time, not bind time, so the fragment gets the row's
 * current index.
 */
package com.cn.melritia.fragment;

import android.view.View;

import com.cn.melritia.entity.Anchorinfo;
import com.cn.bravatix.adapter.ViewHolder;

class MyAttentionCancelClickListener implements View.OnClickListener {
    final MyAttentionAdapter adapter;
    final ViewHolder viewHolder;
    final Anchorinfo anchor;
    MyAttentionCancelClickListener(MyAttentionAdapter myAttentionAdapter, ViewHolder viewHolder, Anchorinfo anchor) {
        this.adapter = myAttentionAdapter;
        this.viewHolder = viewHolder;
        this.anchor = anchor;
    }

    @Override
    public void onClick(View view) {
        this.adapter.fragment.cancelAttention(this.viewHolder.getPosition(), this.anchor.getUserId());
    }

}
