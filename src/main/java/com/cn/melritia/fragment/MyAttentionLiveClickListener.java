/*
 * Click handler on a followed anchor's live marker: it starts LiveActivity with the anchor's room,
 * user id, follower count, avatar, nickname and levels. The anchor is the one captured when the
 * row was bound.
 */
package com.cn.melritia.fragment;

import android.content.Intent;
import android.view.View;

import com.cn.melritia.activity.LiveActivity;
import com.cn.melritia.entity.Anchorinfo;

class MyAttentionLiveClickListener implements View.OnClickListener {
    final MyAttentionAdapter adapter;
    final Anchorinfo anchor;
    MyAttentionLiveClickListener(MyAttentionAdapter myAttentionAdapter, Anchorinfo anchor) {
        this.adapter = myAttentionAdapter;
        this.anchor = anchor;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.fragment.getActivity(), LiveActivity.class);
        intent.putExtra("roomId", this.anchor.getRoomId());
        intent.putExtra("targetId", this.anchor.getUserId());
        // isAttention is the constant 1 rather than the anchor's own attention field, which the
        // live list handler uses.
        intent.putExtra("isAttention", 1);
        intent.putExtra("attentionCount", this.anchor.getAttentionCount());
        intent.putExtra("avatar", this.anchor.getIcon());
        intent.putExtra("nikename", this.anchor.getNickName());
        intent.putExtra("targetUserlevel", this.anchor.getUserLevel());
        intent.putExtra("targetAnchorlevel", this.anchor.getAnchorLevel());
        this.adapter.fragment.startActivity(intent);
    }
}
