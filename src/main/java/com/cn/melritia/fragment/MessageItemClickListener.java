/*
 * Handles taps on chat list rows. When the tapped MsgData has type 8 and a red packet callback is
 * set, it passes that message's nickname, avatar and red packet id to redPacketCallback.onFailure.
 */
package com.cn.melritia.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.cn.melritia.entity.im.forsocket.MsgData;

class MessageItemClickListener implements AdapterView.OnItemClickListener {
	final ChatFragment fragment;
	
	MessageItemClickListener(ChatFragment fragment){
		this.fragment=fragment;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Any exception from the lookup or the cast, such as a position outside messages, is
		// printed and ignored.
		try {
			if (((MsgData)fragment.messages.get(position)).getType() == 8 && fragment.redPacketCallback!=null) {
				fragment.redPacketCallback.onFailure(((MsgData)fragment.messages.get(position)).getNickname(), ((MsgData)fragment.messages.get(position)).getAvatar(), 
						((MsgData)fragment.messages.get(position)).getRedPacketsId());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
