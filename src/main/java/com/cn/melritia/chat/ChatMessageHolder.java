/*
 * Holder kept in a chat row's tag, caching the avatar and message views so recycled rows skip
 * findViewById.
 */
package com.cn.melritia.chat;

import android.widget.TextView;

import com.cn.bravatix.custom.view.YNetworkImageView;

final class ChatMessageHolder {

    final ChatAdapter owner;

    YNetworkImageView      avatarView;
    TextView         messageView;

    ChatMessageHolder(ChatAdapter owner) {
        this.owner = owner;
    }

}
