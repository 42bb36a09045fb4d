/*
 * Mission badge click handler: it hides the badge layout, stores channel_me_mission as true in
 * MemberPrefs, saves the channel file in the background and opens MissionActivity for a result.
 */
package com.cn.melritia.fragment;

import android.content.Intent;
import android.view.View;

import com.cn.melritia.activity.MissionActivity;
import com.cn.melritia.util.MemberPrefs;

class MeTabMissionBadgeClickListener implements View.OnClickListener {
    final MeTabFragment fragment;
    MeTabMissionBadgeClickListener(MeTabFragment meTabFragment) {
        this.fragment = meTabFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.missionLayout.setVisibility(View.GONE);
        MemberPrefs.setChannelBoolean(this.fragment.getActivity(), "channel_me_mission", true);
        // The save runs asynchronously, so MissionActivity may open before the file is written.
        new MeTabChannelSaveTask(this.fragment).execute(new String[0]);
        Intent intent = new Intent(this.fragment.getActivity(), MissionActivity.class);
        this.fragment.startActivityForResult(intent, 0);
    }
}
