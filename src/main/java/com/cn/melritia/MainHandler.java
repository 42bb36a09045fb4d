/*
 * Routes Handler messages to the main activity through a weak reference, so queued messages do not
 * hold it strongly; code 60000 runs a chat session sync and 300000 the not-logged-in path.
 */
package com.cn.melritia;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class MainHandler extends Handler {

	WeakReference activityRef;

	public MainHandler(MainActivity activity) {
		activityRef = new WeakReference(activity);
	}

	@Override
	public void handleMessage(Message msg) {	
		
		// Null once the activity has been collected, which each case checks before calling it.
		MainActivity mainAc=(MainActivity) activityRef.get();	
		
		switch (msg.what) {
		case 60000:
            if (mainAc != null) {
                mainAc.syncChatSessions();
            }
            break;
		case 300000:
            if (mainAc != null) {
                mainAc.onUserNotLoggedIn();
            }
            break;
		}
	}

}
