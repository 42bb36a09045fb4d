/*
 * Click handler that opens EditUserInfoActivity with the fragment's current anchorInfo as the
 * anchorinfo extra; because the fragment starts it, the result for request code 0 returns to the
 * fragment.
 */
package com.cn.melritia.fragment;

import android.content.Intent;
import android.view.View;

import com.cn.melritia.activity.EditUserInfoActivity;

class MeTabEditUserInfoClickListener implements View.OnClickListener {
    final MeTabFragment fragment;
    MeTabEditUserInfoClickListener(MeTabFragment meTabFragment) {
        this.fragment = meTabFragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.fragment.getActivity(), EditUserInfoActivity.class);
        intent.putExtra("anchorinfo", this.fragment.anchorInfo);
        this.fragment.startActivityForResult(intent, 0);
    }
}
