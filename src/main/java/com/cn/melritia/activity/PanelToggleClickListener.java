/*
 * Toggles the more panel through controlsPinned. When pinned, a click shows moreLayout, unpins and
 * restarts the controls timer; when unpinned, it hides moreLayout and pins. Only the showing path
 * resets the timer.
 */
package com.cn.melritia.activity;

import android.view.View;

class PanelToggleClickListener implements View.OnClickListener {

    final LiveSuperBaseActivity activity;

    PanelToggleClickListener(LiveSuperBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.controlsPinned) {
            activity.moreLayout.setVisibility(View.VISIBLE);
            activity.controlsPinned = false;
            activity.resetControlsTimer();
        } else {
            activity.moreLayout.setVisibility(View.GONE);
            activity.controlsPinned = true;
        }
    }

}
