/*
 * Toggles following on the personal info screen for logged-in users. isAttention 0 requests a
 * follow with changeAttention(1), and any other value requests an unfollow; users who are not
 * logged in get a login prompt.
 */
package com.cn.melritia.activity;

import android.view.View;

import com.cn.melritia.util.MemberPrefs;
import com.jj.mitao2.R;

class PersonalAttentionToggleListener implements View.OnClickListener {
	final PersonalInfoActivity activity;

	PersonalAttentionToggleListener(PersonalInfoActivity personalinfoactivity) {
		activity = personalinfoactivity;
	}

	@Override
	public void onClick(View view) {
		if (MemberPrefs.getInstance(activity).isIfUserLogin()) {
			if (activity.isAttention == 0) {
				activity.changeAttention(1);
			} else {
				activity.changeAttention(0);
			}
		} else {
			activity.showToast(R.string.chat_please_login_prompt);
		}
	}
}
