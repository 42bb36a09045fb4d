/*
 * Makes a user's name inside a chat message clickable. A click hands the message's uid, nickname
 * and user type to the adapter's linkListener. The span keeps the default link drawing but removes
 * the underline.
 */
package com.cn.melritia.chat;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.cn.melritia.entity.im.forsocket.MsgData;

class MsgUserSpan extends ClickableSpan {
    final MsgData data;
    final ChatMessageAdapter owner;

    MsgUserSpan(ChatMessageAdapter adapter, MsgData msgData) {
        this.owner = adapter;
        this.data = msgData;
    }

    @Override
    public void onClick(View view) {
        this.owner.linkListener.onAnchorAction(this.data.getUid(), this.data.getNickname(), this.data.getUserType());
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
