/*
 * Click handler that toggles the peach plan details panel. A hidden panel is shown, with the big
 * peach and mature images only when the peach is ripe, and timer 11 is scheduled. A visible panel
 * is hidden after its pending message 11 is removed.
 */
package com.cn.melritia.activity;

import android.view.View;

class ToggleVisibilityClickListener implements android.view.View.OnClickListener {
    ToggleVisibilityClickListener(LiveSuperBaseActivity liveSuperbaseactivity) {
        activity = liveSuperbaseactivity;
    }

    @Override
    public void onClick(View view) {
        // 8 is View.GONE, so any other visibility, including INVISIBLE, counts as shown and takes
        // the hide branch.
        if (8 == activity.mitaoPlanDetailsLayout.getVisibility()) {
            if ("y".equals(activity.peachVo.getIsRipe())) {
                activity.matureImage.setVisibility(View.VISIBLE);
                activity.mitaoPlanDetailsLayout.setVisibility(View.VISIBLE);
                activity.bigPeachImage.setVisibility(View.VISIBLE);
                activity.scheduleTimer11();
            } else {
                activity.bigPeachImage.setVisibility(View.GONE);
                activity.matureImage.setVisibility(View.GONE);
                activity.mitaoPlanDetailsLayout.setVisibility(View.VISIBLE);
                activity.scheduleTimer11();
            }

        } else {
            activity.messageHandler.removeMessages(11);
            activity.mitaoPlanDetailsLayout.setVisibility(View.GONE);
        }
    }

    final LiveSuperBaseActivity activity;
}
