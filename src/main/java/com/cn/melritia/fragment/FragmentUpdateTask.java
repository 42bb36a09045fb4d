/*
 * Runnable that stops the fragment's carousel when run. It holds a strong reference to the
 * fragment.
 */
package com.cn.melritia.fragment;

class FragmentUpdateTask implements Runnable {
	final ActShowFragment fragment;
	
	FragmentUpdateTask(final ActShowFragment pFragment) {
		fragment = pFragment;
	}

	@Override
	public void run() {
		fragment.stopCarousel();
	}
}
