/*
 * Starts GrabSpacesDescribeActivity from the fragment when the view is clicked, using an explicit
 * intent with no extras.
 */
package com.cn.melritia.fragment;

import android.content.Intent;
import android.view.View;

import com.cn.melritia.activity.GrabSpacesDescribeActivity;

class GrabSpacesClickListener implements View.OnClickListener {
	final ActShowFragment fragment;

	GrabSpacesClickListener(final ActShowFragment pFragment) {
		fragment = pFragment;
	}

	@Override
	public void onClick(View v) {
		// The fragment must be attached, because getActivity supplies the intent's context.
		Intent openGrabSpaces = new Intent();
		openGrabSpaces.setClass(fragment.getActivity(),
				GrabSpacesDescribeActivity.class);
		fragment.startActivity(openGrabSpaces);
	}
}
