/*
 * Click handler that opens MissionActivity from the fragment with request code 0, leaving the
 * badge and the channel flags untouched, unlike the badge handler.
 */
package com.cn.melritia.fragment;

import android.content.Intent;
import android.view.View;

import com.cn.melritia.activity.MissionActivity;

class MeTabMissionClickListener implements View.OnClickListener {
    final MeTabFragment fragment;
    MeTabMissionClickListener(MeTabFragment meTabFragment) {
        this.fragment = meTabFragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.fragment.getActivity(), MissionActivity.class);
        this.fragment.startActivityForResult(intent, 0);
    }
}
