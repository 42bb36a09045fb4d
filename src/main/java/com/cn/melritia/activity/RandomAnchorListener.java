/*
 * Handles the dialog's request to go to another anchor. It picks a random entry of
 * filteredRecommendList and opens LiveActivity with that anchor's room, user, follow and level
 * extras. It then dismisses the recommendation dialog and finishes the current screen. A null or
 * empty list only logs and leaves everything as it is.
 */
package com.cn.melritia.activity;

import android.content.Intent;

import com.cn.common.log.Logger;
import com.cn.melritia.dialog.GoToOtherAnchorListener;
import com.cn.melritia.entity.Anchorinfo;

import java.util.Random;

// 直播 随机下一位
class RandomAnchorListener implements GoToOtherAnchorListener {
    RandomAnchorListener(LiveSuperBaseActivity liveSuperbaseactivity) {
        activity = liveSuperbaseactivity;
    }

    @Override
    public void onGoToAnchor() {
        // The empty check is required, because Random.nextInt(0) throws IllegalArgumentException.
        if (activity.filteredRecommendList != null && !activity.filteredRecommendList.isEmpty()) {
            // nextInt(size) gives an index from 0 to size-1; with 3 anchors it returns 0, 1 or 2,
            // and the same anchor can be picked again on later calls.
            int i = (new Random()).nextInt(activity.filteredRecommendList.size());
            Intent intent = new Intent(activity, LiveActivity.class);
            intent.putExtra("roomId", ((Anchorinfo) activity.filteredRecommendList.get(i)).getRoomId());
            intent.putExtra("targetId", ((Anchorinfo) activity.filteredRecommendList.get(i)).getUserId());
            intent.putExtra("isAttention", ((Anchorinfo) activity.filteredRecommendList.get(i)).getAttention());
            intent.putExtra("attentionCount", ((Anchorinfo) activity.filteredRecommendList.get(i)).getAttentionCount());
            intent.putExtra("avatar", ((Anchorinfo) activity.filteredRecommendList.get(i)).getIcon());
            intent.putExtra("nikename", ((Anchorinfo) activity.filteredRecommendList.get(i)).getNickName());
            intent.putExtra("targetUserlevel", ((Anchorinfo) activity.filteredRecommendList.get(i)).getUserLevel());
            intent.putExtra("targetAnchorlevel", ((Anchorinfo) activity.filteredRecommendList.get(i)).getAnchorLevel());
            activity.startActivity(intent);
            activity.recommendDialog.dismiss();
            activity.finish();
        } else {
            Logger.log(new Object[]{"xxx", "usefulRecommedAnchor(recommedAnchor)=null"});
        }
    }

    final LiveSuperBaseActivity activity;
}
