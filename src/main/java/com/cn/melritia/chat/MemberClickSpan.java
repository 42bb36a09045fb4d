/*
 * Clickable span over a chat message that passes the message's uid, nickname and user type to the
 * owning adapter's linkListener; it keeps the span's link colour but draws no underline.
 */
package com.cn.melritia.chat;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.cn.melritia.entity.im.forsocket.MsgData;

class MemberClickSpan extends ClickableSpan{
	
	final ChatMessageAdapter owner;
	final MsgData message;
	
	MemberClickSpan(ChatMessageAdapter owner, MsgData message) {
		super();
		this.owner = owner;
		this.message = message;
	}
	
	@Override
	public void onClick(View widget) {
		
		this.owner.linkListener.onAnchorAction(message.getUid(), message.getNickname(), message.getUserType());
	}
	
	@Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
