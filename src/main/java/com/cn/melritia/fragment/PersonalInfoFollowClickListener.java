/*
 * Toggles following on the personal info screen. A logged-in user with isAttention 0 triggers
 * requestAttention(1), and any other value triggers requestAttention(0). A user who is not logged
 * in only sees a login prompt toast.
 */
package com.cn.melritia.fragment;

import android.view.View;

import com.cn.melritia.util.MemberPrefs;
import com.jj.mitao2.R;

/**
 * 关注
 */
class PersonalInfoFollowClickListener implements android.view.View.OnClickListener {
    final PersonalInfoFragment personalFragment;

    PersonalInfoFollowClickListener(PersonalInfoFragment fragment) {
        personalFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (MemberPrefs.getInstance(personalFragment.getActivity()).isIfUserLogin()) {
            if (personalFragment.isAttention == 0) {
                // 未关注
                personalFragment.requestAttention(1);
            } else {
                // 已关注
                personalFragment.requestAttention(0);
            }
        } else {
            personalFragment.showToast(R.string.chat_please_login_prompt);
        }
    }
}
