/*
 * Keeps subclass state in the fragment's arguments bundle, so it outlives the view. State is saved
 * when the view is destroyed and when the instance state is saved. onActivityCreated restores it
 * through onRestoreState, or calls onFirstLoad when nothing is stored. The fragment must be
 * created with a non-null arguments bundle.
 */
package com.cn.melritia.custom;

import android.os.Bundle;

public class YStatedFragmentV4 extends YFragmentV4{
	Bundle savedState;

	private void saveState() {
		// Without a view, such as a save that comes after onDestroyView, the bundle built earlier
		// is kept and written again.
		if (getView() != null) {
			savedState = buildState();
		}
		if (savedState != null) {
			// getArguments returning null here throws, so the arguments must be set before the
			// fragment is added.
			getArguments().putBundle("savedState", savedState);
		}
	}

	private boolean restoreState() {
		savedState = getArguments().getBundle("savedState");
		if (savedState != null) {
			dispatchRestoreState();
			return true;
		}
		return false;
	}

	private void dispatchRestoreState() {
		if (savedState != null) {
			onRestoreState(savedState);
		}
	}

	private Bundle buildState() {
		Bundle bundle = new Bundle();
		onSaveState(bundle);
		return bundle;
	}

	protected void onRestoreState(Bundle state) {
	}

	protected void onFirstLoad() {
	}

	protected void onSaveState(Bundle bundle) {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Exactly one of onRestoreState or onFirstLoad runs on each activity creation.
		if (!restoreState())
			onFirstLoad();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		saveState();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		saveState();
	}
}
