/*
 * Click handler that switches the park list and its bottom layout together between visible and
 * invisible, based on the list's current state.
 */
package com.cn.melritia.fragment;

import android.view.View;

class VisibilityToggleListener implements View.OnClickListener {
	final ActShowFragment fragment;

	VisibilityToggleListener(final ActShowFragment pFragment) {
		fragment = pFragment;
	}

    @Override
    public void onClick(View v) {
        if(fragment.parkListView.getVisibility() == View.VISIBLE) {
            fragment.parkListView.setVisibility(View.INVISIBLE);
            // INVISIBLE keeps their layout space, so the surrounding views do not shift.
            fragment.parkBottomLayout.setVisibility(View.INVISIBLE);
        }
        else {
            fragment.parkListView.setVisibility(View.VISIBLE);
            fragment.parkBottomLayout.setVisibility(View.VISIBLE);
        }
    }
}
