/*
 * Handles messages for Act2LiveFragment through a WeakReference, so queued messages do not keep
 * the fragment reachable. A message with what set to 0 calls updatePeachTimer(false) if the
 * fragment still exists, and other codes are ignored.
 */
package com.cn.melritia.fragment;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class WeakFragmentHandler extends Handler {

	private WeakReference<Act2LiveFragment> fragmentRef;

	public WeakFragmentHandler(Act2LiveFragment fragment) {
		fragmentRef = new WeakReference<Act2LiveFragment>(fragment);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		// get() returns null once the fragment has been collected, so the case below checks for
		// it.
		Act2LiveFragment fragment = fragmentRef.get();

		switch (msg.what) {
		case 0:
			if (fragment != null) {
				fragment.updatePeachTimer(false);
			}
			break;
		default:
			break;
		}
	}
}
