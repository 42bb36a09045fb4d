package com.cn.melritia.fragment;

import android.content.Intent;
import android.view.View;

import com.cn.melritia.activity.EditUserInfoActivity;

/**
 * Opens EditUserInfoActivity with the fragment's anchorInfo under the "anchorinfo" extra, started
 * for a result with request code 0 so the fragment gets a callback on return.
 */
class EditUserInfoClickListener implements View.OnClickListener {
    final BasePersonalInfoFragment fragment;
    EditUserInfoClickListener(BasePersonalInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), EditUserInfoActivity.class);
        intent.putExtra("anchorinfo", fragment.anchorInfo);
        fragment.startActivityForResult(intent, 0);
    }
}
