/*
 * Opens LiveActivity for one anchor when its live badge is tapped. It uses the Anchorinfo captured
 * when the row was bound and reaches SearchActivity through the adapter.
 */
package com.cn.melritia.activity;

import android.content.Intent;
import android.view.View;

import com.cn.melritia.entity.Anchorinfo;

class AnchorLiveClickListener2 implements View.OnClickListener {
    final AnchorListAdapter adapter;
    final Anchorinfo anchor;

    AnchorLiveClickListener2(AnchorListAdapter anchorListAdapter, Anchorinfo anchorinfo) {
        this.adapter = anchorListAdapter;
        this.anchor = anchorinfo;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.activity, LiveActivity.class);
        // Sends the same extras under the same keys as AnchorItemClickListener2, so LiveActivity
        // gets identical input from either entry point.
        intent.putExtra("roomId", this.anchor.getRoomId());
        intent.putExtra("targetId", this.anchor.getUserId());
        intent.putExtra("isAttention", this.anchor.getAttention());
        intent.putExtra("attentionCount", this.anchor.getAttentionCount());
        intent.putExtra("avatar", this.anchor.getIcon());
        intent.putExtra("nikename", this.anchor.getNickName());
        intent.putExtra("targetUserlevel", this.anchor.getUserLevel());
        intent.putExtra("targetAnchorlevel", this.anchor.getAnchorLevel());
        this.adapter.activity.startActivity(intent);
    }

}
