/*
 * MessageViewHolder subtype holding its owner in a separate field plus title and subtitle text
 * views.
 */
package com.cn.melritia.chat;

import android.widget.TextView;

final class InfoHolder extends MessageViewHolder {

    final ChatMessageAdapter owner5;

    TextView                 titleView5;
    TextView                 subtitleView4;

    InfoHolder(ChatMessageAdapter owner) {
        super(owner);
        owner5 = owner;
    }

}
