/*
 * Reacts to the add-friend button with a toast only: a friend prompt when the user is logged in,
 * otherwise a login prompt. No request is sent from here.
 */
package com.cn.melritia.activity;

import android.view.View;

import com.cn.melritia.util.MemberPrefs;
import com.jj.mitao2.R;

class PersonalFriendClickListener implements View.OnClickListener {
	final PersonalInfoActivity activity;

	PersonalFriendClickListener(PersonalInfoActivity PersonalInfoActivity1) {
		activity = PersonalInfoActivity1;
	}

	public void onClick(View view) {
		if (MemberPrefs.getInstance(activity).isIfUserLogin())
			activity.showToast(R.string.chat_join_friend_prompt);
		else
			activity.showToast(R.string.chat_please_login_prompt);
	}
}
