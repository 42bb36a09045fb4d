/*
 * Opens VideoListActivity from the personal info screen with a plain intent that carries no
 * extras, so no user or anchor id is passed along.
 */
package com.cn.melritia.activity;

import android.content.Intent;
import android.view.View;

class PersonalVideoListClickListener implements View.OnClickListener {
	final PersonalInfoActivity activity;

	PersonalVideoListClickListener(PersonalInfoActivity personalinfoactivity) {
		activity = personalinfoactivity;
	}

	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity, VideoListActivity.class);
		activity.startActivity(intent);
	}
}
