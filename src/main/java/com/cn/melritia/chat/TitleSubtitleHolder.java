/*
 * MessageViewHolder subtype keeping its owner in a separate field plus title and subtitle text
 * views for a two-line row.
 */
package com.cn.melritia.chat;

import android.widget.TextView;

final class TitleSubtitleHolder extends MessageViewHolder {

    final ChatMessageAdapter owner3;

    TextView                 titleView3;
    TextView                 subtitleView2;

    TitleSubtitleHolder(ChatMessageAdapter owner) {
        super(owner);
        owner3 = owner;
    }

}
