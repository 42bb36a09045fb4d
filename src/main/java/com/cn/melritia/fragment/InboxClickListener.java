/*
 * Opens InboxActivity from the personal info fragment with a plain startActivity, so no result
 * comes back, unlike the edit and setting listeners that use request code 0.
 */
package com.cn.melritia.fragment;

import android.content.Intent;
import android.view.View;

import com.cn.melritia.activity.InboxActivity;

class InboxClickListener implements View.OnClickListener {
    final BasePersonalInfoFragment fragment;

    InboxClickListener(BasePersonalInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), InboxActivity.class);
        fragment.startActivity(intent);
    }
}
