/*
 * Opens SettingActivity for a result with request code 0, the same code the edit user info
 * listener uses, so the fragment cannot tell the two returns apart by code alone.
 */
package com.cn.melritia.fragment;

import android.content.Intent;
import android.view.View;

import com.cn.melritia.activity.SettingActivity;

class SettingClickListener implements View.OnClickListener {
    final BasePersonalInfoFragment fragment;
    SettingClickListener(BasePersonalInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), SettingActivity.class);
        fragment.startActivityForResult(intent, 0);
    }
}
