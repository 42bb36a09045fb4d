/*
 * Re-enables the big chest image and shows its closed icon. It does nothing if the fragment is no
 * longer attached to an activity.
 */
package com.cn.melritia.fragment;

import com.jj.mitao2.R;

class ChestEnableTask implements Runnable {
	final ActShowFragment fragment;
	
	ChestEnableTask(final ActShowFragment pFragment) {
		fragment = pFragment;
	}

	@Override
	public void run() {
		if (fragment.getActivity() == null) {
			return;
		}

		fragment.chestBigImage.setEnabled(true);
		fragment.chestBigImage.setImageResource(R.drawable.ic_chest_close);
	}
}
