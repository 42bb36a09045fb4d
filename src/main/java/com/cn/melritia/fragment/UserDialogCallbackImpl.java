/*
 * Handles a tap on a user in the chat. It first collapses the input area the same way
 * TouchDismissListener does. It then opens a UserInfoDialog for the current room, wired to a
 * DialogActionCallback that carries anchorType. When the uid contains "pesudo", nothing is opened.
 */
package com.cn.melritia.fragment;

import com.cn.melritia.chat.OnAnchorClickListener;
import com.cn.melritia.dialog.UserInfoDialog;
import com.jj.mitao2.R;

class UserDialogCallbackImpl implements OnAnchorClickListener{
	final ChatFragment fragment;
	
	UserDialogCallbackImpl(ChatFragment fragment){
		this.fragment=fragment;
	}

	@Override
	public void onAnchorAction(String uid, String nickname, int anchorType) {
		fragment.dispatchRestoreState();
		fragment.hideKeyboard();
		if (fragment.emoticonCallback!=null) {
			fragment.emoticonCallback.onFragmentWrapContent();
		}
		if (!uid.contains("pesudo")) {
			new UserInfoDialog(fragment.getActivity(), R.style.Theme_dialog, uid, fragment.roomId, nickname, fragment.getImageLoader(), new DialogActionCallback(this, anchorType)).show();
		}
	}

}
