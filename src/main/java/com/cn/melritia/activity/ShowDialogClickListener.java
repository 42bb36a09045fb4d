/*
 * Share button handler that hides the controls, loads the share items if none are loaded yet, and
 * then shows a new ShareDialog over those items using the dialog theme.
 */
package com.cn.melritia.activity;

import android.view.View;

import com.cn.garvelio.dialog.ShareDialog;
import com.jj.mitao2.R;

class ShowDialogClickListener implements android.view.View.OnClickListener {
    ShowDialogClickListener(LiveSuperBaseActivity liveSuperbaseactivity) {
        activity = liveSuperbaseactivity;
    }

    @Override
    public void onClick(View view) {
        activity.hideControls();
        if (activity.shareItems == null)
            activity.loadShareItems();
        (new ShareDialog(activity, R.style.Theme_dialog, activity.shareItems)).show();
    }

    final LiveSuperBaseActivity activity;
}
