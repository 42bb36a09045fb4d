/*
 * Handles the actions picked in a user-info dialog for the chat fragment, reached through owner.
 * It opens a profile screen, opens an OperateRoomDialog, or starts a chat with the user. Gag,
 * cancel-gag and kill differ only in the int passed to OperateRoomDialog (0, 1 or 2). Each of them
 * gets a new GagActionCallback, whose methods send the request once it is confirmed.
 */
package com.cn.melritia.fragment;

import android.content.Intent;

import com.cn.melritia.activity.NewPersonalInfoActivity;
import com.cn.melritia.dialog.OperateRoomDialog;
import com.cn.melritia.dialog.UserInfoActionListener;
import com.cn.melritia.entity.Anchorinfo;
import com.cn.melritia.entity.im.forsocket.MsgData;
import com.jj.mitao2.R;

class DialogActionCallback implements UserInfoActionListener {
	final UserDialogCallbackImpl owner;
	/**
	 * An anchorType of 1 becomes a true isAnchor extra in onDetailClick. Any other value becomes
	 * false.
	 */
	final int anchorType;
	
	DialogActionCallback(UserDialogCallbackImpl owner, int anchorType){
		this.owner=owner;
		this.anchorType=anchorType;
	}

	@Override
	public void onDetailClick(String touristId, Anchorinfo anchorinfo) {
		Intent intent = new Intent(owner.fragment.getActivity(), NewPersonalInfoActivity.class);
		intent.putExtra("userId", touristId);
		if(anchorinfo != null){
			// Sets the class loader the intent's extras use for Anchorinfo. The anchor extra is
			// added only when one was given, so the profile screen may get only userId and
			// isAnchor.
			intent.setExtrasClassLoader(Anchorinfo.class.getClassLoader());
			intent.putExtra("anchorinfo", anchorinfo);
		}
		intent.putExtra("isAnchor", 1 == anchorType);
		owner.fragment.startActivity(intent);
	}

	@Override
	public void onGagClick(String userId, String nickname) {
		new OperateRoomDialog(owner.fragment.getActivity(), R.style.Theme_dialog, userId, nickname, 0, new GagActionCallback(owner.fragment)).show();
	}

	@Override
	public void onCancelGagClick(String userId, String nickname) {
		new OperateRoomDialog(owner.fragment.getActivity(), R.style.Theme_dialog, userId, nickname, 1, new GagActionCallback(owner.fragment)).show();
	}

	@Override
	public void onKillClick(String userId, String nickname) {
		new OperateRoomDialog(owner.fragment.getActivity(), R.style.Theme_dialog, userId, nickname, 2, new GagActionCallback(owner.fragment)).show();
	}

	@Override
	public void onChatClick(String uid, String pseudoName) {
		// Builds a MsgData that holds only the uid and nickname, so addChatUser has a record for
		// the chosen target.
		MsgData msgData = new MsgData();
		msgData.setUid(uid);
		msgData.setNickname(pseudoName);
		owner.fragment.addChatUser(uid, pseudoName, msgData);
	}

}
