/*
 * MessageViewHolder subtype that also keeps the owner in its own field and caches two text views.
 */
package com.cn.melritia.chat;

import android.widget.TextView;

final class DetailHolder extends MessageViewHolder {

    final ChatMessageAdapter owner4;

    TextView                 titleView4;
    TextView                 subtitleView3;

    DetailHolder(ChatMessageAdapter owner) {
        super(owner);
        owner4 = owner;
    }

}
