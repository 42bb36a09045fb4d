package com.cn.melritia.activity;

import android.view.View;

import com.cn.melritia.chat.OnItemClickListener;
import com.cn.melritia.entity.DecoratePackageVo;

/**
 * Shows the clicked medal's remark in a popup placed at the matching child view.
 */
class DecoratePackageItemClickListener implements OnItemClickListener {
    DecoratePackageItemClickListener(LiveSuperBaseActivity liveSuperbaseactivity) {
        activity = liveSuperbaseactivity;
    }

    @Override
    public void onItemClick(View view, int i) {
        // getChildAt counts only attached children, so i lines up with medalList only while every
        // item is on screen; otherwise the anchor view may be null.
        activity.showMedalPopup(activity.medalRecyclerView.getChildAt(i), ((DecoratePackageVo) activity.medalList.get(i)).getRemark());
    }

    final LiveSuperBaseActivity activity;
}
