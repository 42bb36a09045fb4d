/*
 * Opens ChatActivity for a tapped inbox conversation and passes the sender's id, nickname, avatar,
 * levels, user type and official flag as extras. Taps are ignored while the activity is showing
 * notices.
 */
package com.cn.melritia.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cn.melritia.entity.im.forsocket.MsgData;

class MessageItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final MessageInfoActivity activity;

	MessageItemClickListener(MessageInfoActivity MessageInfoActivity1) {
		activity = MessageInfoActivity1;
	}

	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		if (!activity.isNotice) {
			// Positions are offset by one before indexing: position 1 reads messageList entry 0.
			MsgData msgdata1 = (MsgData) activity.messageList.get(i - 1);
			Intent intent = new Intent(activity, ChatActivity.class);
			intent.putExtra("userId", msgdata1.getUid());
			intent.putExtra("nickname", msgdata1.getNickname());
			intent.putExtra("avatarUrl", msgdata1.getAvatar());
			intent.putExtra("userLevel", msgdata1.getUserLevel());
			intent.putExtra("anchorLevel", msgdata1.getAnchorLevel());
			intent.putExtra("userType", msgdata1.getUserType());
			intent.putExtra("isOfficialUser", msgdata1.isIfOfficialUser());
			activity.startActivity(intent);
		}
	}
}
