/*
 * Implements MessageMarker without adding any methods, and only keeps a reference to the
 * ChatFragment.
 */
package com.cn.melritia.fragment;

import com.cn.melritia.chat.MessageMarker;

class EmptyChatRoomCallback implements MessageMarker{
	final ChatFragment fragment;

	
	EmptyChatRoomCallback(ChatFragment fragment){
		this.fragment=fragment;
	}

	
	
}
