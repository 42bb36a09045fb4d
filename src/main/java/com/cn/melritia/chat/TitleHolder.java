/*
 * MessageViewHolder subtype keeping its owner in a separate field plus one title text view.
 */
package com.cn.melritia.chat;

import android.widget.TextView;

final class TitleHolder extends MessageViewHolder {

    final ChatMessageAdapter owner2;

    TextView                 titleView2;

    TitleHolder(ChatMessageAdapter owner) {
        super(owner);
        owner2 = owner;
    }

}
