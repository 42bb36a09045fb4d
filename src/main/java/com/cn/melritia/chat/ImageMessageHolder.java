/*
 * Extends the base message holder with avatar, content, name and a second time view, and keeps its
 * adapter in its own field.
 */
package com.cn.melritia.chat;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

final class ImageMessageHolder extends MessageViewHolder {
   NetworkImageView avatarView;
   TextView contentView;
   TextView nameView;
   TextView timeView2;
   final ChatMessageAdapter owner6;

   ImageMessageHolder(ChatMessageAdapter adapter) {
      super(adapter);
      this.owner6 = adapter;
   }
}
