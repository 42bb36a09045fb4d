/*
 * Item click handler for the recommendation list. It reads the anchor at the clicked position from
 * the activity's recommendList and puts its room, user, follow and level fields into extras for
 * LiveActivity. It then starts that activity and closes the recommendation popup.
 */
package com.cn.melritia.activity;

import android.content.Intent;
import android.view.View;

import com.cn.melritia.chat.OnItemClickListener;
import com.cn.melritia.entity.Anchorinfo;

class AnchorItemClickListener implements OnItemClickListener {
    AnchorItemClickListener(LiveSuperBaseActivity liveSuperbaseactivity) {
        activity = liveSuperbaseactivity;
    }

    @Override
    public void onItemClick(View view, int i) {
        Intent intent = new Intent(activity, LiveActivity.class);
        // Position i indexes recommendList directly, so the list must still match what the adapter
        // shows; a shorter list throws IndexOutOfBoundsException.
        intent.putExtra("roomId", ((Anchorinfo) activity.recommendList.get(i)).getRoomId());
        intent.putExtra("targetId", ((Anchorinfo) activity.recommendList.get(i)).getUserId());
        intent.putExtra("isAttention", ((Anchorinfo) activity.recommendList.get(i)).getAttention());
        intent.putExtra("attentionCount", ((Anchorinfo) activity.recommendList.get(i)).getAttentionCount());
        intent.putExtra("avatar", ((Anchorinfo) activity.recommendList.get(i)).getIcon());
        intent.putExtra("nikename", ((Anchorinfo) activity.recommendList.get(i)).getNickName());
        intent.putExtra("targetUserlevel", ((Anchorinfo) activity.recommendList.get(i)).getUserLevel());
        intent.putExtra("targetAnchorlevel", ((Anchorinfo) activity.recommendList.get(i)).getAnchorLevel());
        activity.startActivity(intent);
        activity.dismissRecommendPopup();
    }

    final LiveSuperBaseActivity activity;
}
