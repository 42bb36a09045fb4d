/*
 * Opens LiveActivity for the tapped home tab row. It copies the entry's room id, user id, follow
 * state, follower count, avatar, nickname, user level and anchor level from the fragment's
 * anchorList into intent extras.
 */
package com.cn.melritia.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cn.melritia.activity.LiveActivity;
import com.cn.melritia.entity.Anchorinfo;

/**
 * 列表项点击监听
 */
class NewHomeTabItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final NewHomeTabFragment homeFragment;

    NewHomeTabItemClickListener(NewHomeTabFragment fragment) {
        homeFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(homeFragment.getActivity(), LiveActivity.class);
        // Subtracting one from the list position gives the anchorList index, so position 1 reads
        // element 0; every extra uses the same offset, and position 0 would ask for index -1.
        intent.putExtra("roomId", homeFragment.anchorList.get(position - 1).getRoomId());
        intent.putExtra("targetId", homeFragment.anchorList.get(position - 1).getUserId());
        intent.putExtra("isAttention", homeFragment.anchorList.get(position - 1).getAttention());
        intent.putExtra("attentionCount", homeFragment.anchorList.get(position - 1).getAttentionCount());
        intent.putExtra("avatar", homeFragment.anchorList.get(position - 1).getIcon());
        intent.putExtra("nikename", homeFragment.anchorList.get(position - 1).getNickName());
        //处理用户等级 和主播等级 跟着去

        intent.putExtra("targetUserlevel", homeFragment.anchorList.get(position - 1).getUserLevel());
        intent.putExtra("targetAnchorlevel", homeFragment.anchorList.get(position - 1).getAnchorLevel());

        homeFragment.startActivity(intent);
    }
}
