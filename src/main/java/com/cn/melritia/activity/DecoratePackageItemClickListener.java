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
        // The clicked view itself is the anchor, so the popup follows the item wherever it is scrolled.
        activity.showMedalPopup(view, ((DecoratePackageVo) activity.medalList.get(i)).getRemark());
    }

    final LiveSuperBaseActivity activity;
}
