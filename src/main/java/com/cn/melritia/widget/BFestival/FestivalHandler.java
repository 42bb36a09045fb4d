/*
 * Delivers the animation's finish message to the view's listener, holding the view weakly so a
 * pending message does not keep the view alive.
 */
package com.cn.melritia.widget.BFestival;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class FestivalHandler extends Handler {
	private WeakReference viewRef;

	public FestivalHandler(BFestivalView view) {
		viewRef = new WeakReference(view);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		BFestivalView view = (BFestivalView) viewRef.get();
		// If the view has been collected, the message is ignored.
		if (view != null) {
			switch (msg.what) {
			case 0:
				if (view.listener != null) {
					view.listener.onFinish();
				}
				break;
			default:
				break;
			}
		}
	}

}
