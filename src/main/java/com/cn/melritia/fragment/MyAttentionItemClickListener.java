/*
 * Opens the live room screen when a row of the followed-anchors list is tapped. The listener reads
 * the tapped entry from the fragment's shared dataList. It copies the room id, user id, follow
 * state, follower count, avatar, nickname and both level fields into intent extras, then starts
 * LiveActivity from the fragment.
 */
package com.cn.melritia.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cn.common.log.Logger;
import com.cn.melritia.activity.LiveActivity;
import com.cn.melritia.entity.Anchorinfo;

/**
 * 列表项点击监听
 */
class MyAttentionItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final MyAttentionFragment attentionFragment;

    MyAttentionItemClickListener(MyAttentionFragment fragment) {
        attentionFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List position 1 maps to dataList index 0, and every extra below uses the same minus-one
        // offset; a tap at position 0 would ask for index -1 and throw.
        Logger.log("xxx", "nickname" + attentionFragment.dataList.get(position - 1).getNickName());
        Intent intent = new Intent(attentionFragment.getActivity(), LiveActivity.class);
        intent.putExtra("roomId", attentionFragment.dataList.get(position - 1).getRoomId());
        intent.putExtra("targetId", attentionFragment.dataList.get(position - 1).getUserId());
        intent.putExtra("isAttention", attentionFragment.dataList.get(position - 1).getAttention());
        intent.putExtra("attentionCount", attentionFragment.dataList.get(position - 1).getAttentionCount());
        intent.putExtra("avatar", attentionFragment.dataList.get(position - 1).getIcon());
        intent.putExtra("nikename", attentionFragment.dataList.get(position - 1).getNickName());

        intent.putExtra("targetUserlevel", attentionFragment.dataList.get(position - 1).getUserLevel());
        intent.putExtra("targetAnchorlevel", attentionFragment.dataList.get(position - 1).getAnchorLevel());

        attentionFragment.startActivity(intent);
    }
}
