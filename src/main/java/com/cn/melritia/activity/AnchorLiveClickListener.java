/*
 * Opens the live room of one anchor from a history row. On click it copies the anchor's room id,
 * user id, follow state, follower count, avatar, nickname and levels into an Intent, then starts
 * LiveActivity using the adapter's activity as the Context.
 */
package com.cn.melritia.activity;

import android.content.Intent;
import android.view.View;

import com.cn.melritia.entity.Anchorinfo;

/**
 * 监听是否在直播
 */
class AnchorLiveClickListener implements View.OnClickListener {
    final HistoryAdapter adapter;
    final Anchorinfo anchorinfo;

    AnchorLiveClickListener(HistoryAdapter adapter, Anchorinfo anchorinfo) {
        this.adapter = adapter;
        this.anchorinfo = anchorinfo;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.adapter.activity, LiveActivity.class);
        // Extras are read back by key, so each key must keep its exact spelling, including
        // nikename.
        intent.putExtra("roomId", this.anchorinfo.getRoomId());
        intent.putExtra("targetId", this.anchorinfo.getUserId());
        intent.putExtra("isAttention", this.anchorinfo.getAttention());
        intent.putExtra("attentionCount", this.anchorinfo.getAttentionCount());
        intent.putExtra("avatar", this.anchorinfo.getIcon());
        intent.putExtra("nikename", this.anchorinfo.getNickName());
        intent.putExtra("targetUserlevel", this.anchorinfo.getUserLevel());
        intent.putExtra("targetAnchorlevel", this.anchorinfo.getAnchorLevel());
        this.adapter.activity.startActivity(intent);
    }
}
