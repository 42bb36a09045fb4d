/*
 * Runs main-thread messages against a ChatFragment that it holds only through a WeakReference, so
 * a pending delayed message cannot keep the fragment alive. Every case checks that the fragment
 * still exists before using it. Codes 1 to 5 add a message, reload chat data, schedule the
 * free-gift refresh, send an auto chat, and allow visitor sending again.
 */
package com.cn.melritia.fragment;

import android.os.Handler;
import android.os.Message;

import com.cn.melritia.entity.im.forsocket.MsgData;

import java.lang.ref.WeakReference;

class ChatHandler extends Handler {
	WeakReference fragmentRef;

	public ChatHandler(ChatFragment fragment) {
        this.fragmentRef = new WeakReference(fragment);
    }
	
	@Override
	public void handleMessage(Message msg) {
		ChatFragment fragment = (ChatFragment) this.fragmentRef.get();
		switch (msg.what) {
		case 2:
			if (fragment!=null) {
				fragment.loadChatData(false);
			}
			break;
		case 3:
			if (fragment!=null) {
				fragment.scheduleFreeGiftRefresh();
			}
			break;
		case 1:
			// arg1 carries the remaining repeat count. With a count of 3, the message is added and
			// 2 is passed on to fragment.sendMessageDelayed. With a count of 1 or less, nothing is
			// posted again.
			int count = msg.arg1;
			MsgData msgData = (MsgData) msg.obj;
			if (fragment!=null) {
				fragment.addMessage(msgData);
				// re-post the message until the remaining repeat count runs out
				if (count>1) {
					count--;
					fragment.sendMessageDelayed(msgData, count);
				}
			}
			break;
		case 4:
			if (fragment!=null) {
				fragment.sendAutoChat(msg.obj.toString());
			}
			break;
		case 5:
			if(fragment!=null){
				fragment.canSendAsVisitor = true;
			}
			break;
		default:
			break;
		}
	}
}
