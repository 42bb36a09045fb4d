/*
 * Dispatches message codes 1 to 4 to ActShowFragment methods. It reaches the fragment through a
 * weak reference, so pending messages cannot keep the fragment from being collected.
 */
package com.cn.melritia.fragment;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ActShowHandler extends Handler {
	private WeakReference fragmentRef;

	public ActShowHandler(ActShowFragment fragment) {
		this.fragmentRef = new WeakReference(fragment);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		// This is null once the fragment is collected, and the message is then dropped without
		// effect.
		ActShowFragment fragment = (ActShowFragment) this.fragmentRef.get();

		if (fragment != null) {
			switch (msg.what) {
			case 2: {
				fragment.loadRoomGifts();
				break;
			}
			case 3: {
				fragment.clearGiftAnim();
				break;
			}
			case 1: {
				fragment.refreshCarports();
				break;
			}
			case 4: {
				fragment.hideParkList();
				break;
			}
			}
		}
	}
}
