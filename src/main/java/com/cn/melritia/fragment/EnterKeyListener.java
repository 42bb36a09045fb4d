/*
 * Sends the chat input when Enter is pressed, with the path chosen by login state. A full member
 * can send to the room, or privately at level 1 or higher. A visitor can send only to the room,
 * only while canSendAsVisitor is set, and the text first goes through toVisitorEmoji. Anyone else
 * is sent out through hostCallback.onExit. Enter is always consumed, and other keys are passed on.
 */
package com.cn.melritia.fragment;

import android.view.KeyEvent;
import android.view.View;

import com.cn.melritia.util.MemberPrefs;
import com.cn.melritia.util.UserInfoPrefs;
import com.cn.bravatix.util.StringUtils;
import com.jj.mitao2.R;

class EnterKeyListener implements View.OnKeyListener {
	final ChatFragment fragment;
	
	EnterKeyListener(ChatFragment fragment){
		this.fragment=fragment;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_ENTER){
			int len = fragment.inputEdit.getText().length();
			
			// Only lengths 1 to 39 are handled. An empty box, or one of 40 characters or more,
			// does nothing but still consumes the key.
			if (len>0 && len<40) {
				if (MemberPrefs.getInstance(fragment.getActivity()).isIfUserLogin()) {
					String msgText = fragment.inputEdit.getText().toString();
					if (StringUtils.isEmpty(msgText.trim())) {
						//输入空内容，弹出提示
						fragment.showToast(R.string.chat_send_isEmptyStr_prompt);
					} else {
						// A target equal to roomId means public room chat and is sent as type 2.
						// Any other target is private and sent as type 1.
						if (fragment.currentTargetId.equals(fragment.roomId)) {
							fragment.sendText(msgText, null, 2, 1, fragment.currentTargetId);
						} else {
							if (UserInfoPrefs.getInstance(fragment.getActivity()).getInt("level")<1) {
								fragment.showToast(R.string.chat_2Private);
							} else {
								fragment.sendText(msgText, null, 1, 1, fragment.currentTargetId);
							}
						}
						// The box is cleared after a refused private message too, not only after a
						// send.
						fragment.inputEdit.setText("");
					}
				} else {
					if (MemberPrefs.getInstance(fragment.getActivity()).isLogin()) {
						String msgText = fragment.inputEdit.getText().toString();
						if (StringUtils.isEmpty(msgText.trim())) {
							//输入空内容，弹出提示
							fragment.showToast(R.string.chat_send_isEmptyStr_prompt);
						} else {
							// SocketMessageReceiver clears this flag after the visitor's own
							// message. ChatHandler's message 5 sets it again.
							if (fragment.canSendAsVisitor) {
								if (fragment.currentTargetId.equals(fragment.roomId)) {
									fragment.sendText(fragment.toVisitorEmoji(msgText), null, 2, 1, fragment.currentTargetId);
								} else {
									fragment.showToast(R.string.chat_visitor2Private);
								}
							} else {
								fragment.showToast(R.string.chat_visitorSend_hint);
								if (fragment.hostCallback!=null) {
									fragment.hostCallback.onExit();
								}
							}
						}
					} else {
						fragment.hostCallback.onExit();
					}
				}
			}

			return true;
		}
		return false;
	}

}
