/*
 * Row click handler for the live list: it reads the Anchorinfo at the clicked position in the
 * fragment's anchors list and starts LiveActivity with the room, user, attention, avatar, nickname
 * and level extras.
 */
package com.cn.melritia.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cn.melritia.activity.LiveActivity;
import com.cn.melritia.entity.Anchorinfo;

class LiveTypeItemClickOpenListener implements AdapterView.OnItemClickListener {
    final LiveTypeFragment fragment;
    LiveTypeItemClickOpenListener(LiveTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent(fragment.getActivity(), LiveActivity.class);
        // The position indexes anchors directly, so the list must match the adapter's rows with no
        // header offset; the same lookup is repeated for each extra.
        intent.putExtra("roomId", ((Anchorinfo) fragment.anchors.get(position)).getRoomId());
        intent.putExtra("targetId", ((Anchorinfo) fragment.anchors.get(position)).getUserId());
        intent.putExtra("isAttention", ((Anchorinfo) fragment.anchors.get(position)).getAttention());
        intent.putExtra("attentionCount", ((Anchorinfo) fragment.anchors.get(position)).getAttentionCount());
        intent.putExtra("avatar", ((Anchorinfo) fragment.anchors.get(position)).getIcon());
        // The extra keys must match the ones LiveActivity reads.
        intent.putExtra("nikename", ((Anchorinfo) fragment.anchors.get(position)).getNickName());
        intent.putExtra("targetUserlevel", ((Anchorinfo) fragment.anchors.get(position)).getUserLevel());
        intent.putExtra("targetAnchorlevel",
            ((Anchorinfo) fragment.anchors.get(position)).getAnchorLevel());
        this.fragment.startActivity(intent);
    }
}
