/*
 * Click handler that opens SettingActivity from the fragment with request code 0, so the result
 * returns to the fragment.
 */
package com.cn.melritia.fragment;

import android.content.Intent;
import android.view.View;

import com.cn.melritia.activity.SettingActivity;

class MeTabSettingClickListener implements View.OnClickListener {
    final MeTabFragment fragment;
    MeTabSettingClickListener(MeTabFragment meTabFragment) {
        this.fragment = meTabFragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.fragment.getActivity(), SettingActivity.class);
        this.fragment.startActivityForResult(intent, 0);
    }
}
