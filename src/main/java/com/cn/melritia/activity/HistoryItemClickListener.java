/*
 * Opens LiveActivity for the tapped history entry, passing the anchor's room id, user id,
 * attention state and count, icon, nickname, and user and anchor levels as intent extras.
 */
package com.cn.melritia.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cn.melritia.entity.Anchorinfo;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final HistoryActivity activity;

    HistoryItemClickListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int pos, long id) {
        // List positions are one ahead of activity.items, so tapping position 1 reads items[0],
        // and position 3 reads items[2]. Position 0 would give index -1.
        Intent intent = new Intent(activity, LiveActivity.class);
        intent.putExtra("roomId", ((Anchorinfo) activity.items.get(pos - 1)).getRoomId());
        intent.putExtra("targetId", ((Anchorinfo) activity.items.get(pos - 1)).getUserId());
        intent.putExtra("isAttention", ((Anchorinfo) activity.items.get(pos - 1)).getAttention());
        intent.putExtra("attentionCount", ((Anchorinfo) activity.items.get(pos - 1)).getAttentionCount());
        intent.putExtra("avatar", ((Anchorinfo) activity.items.get(pos - 1)).getIcon());
        intent.putExtra("nikename", ((Anchorinfo) activity.items.get(pos - 1)).getNickName());
        intent.putExtra("targetUserlevel", ((Anchorinfo) activity.items.get(pos - 1)).getUserLevel());
        intent.putExtra("targetAnchorlevel", ((Anchorinfo) activity.items.get(pos - 1)).getAnchorLevel());
        activity.startActivity(intent);
    }
}
