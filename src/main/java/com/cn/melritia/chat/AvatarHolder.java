/*
 * Caches the avatar, level and name views of one chat row, along with the adapter that created it.
 */
package com.cn.melritia.chat;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

final class AvatarHolder {
   NetworkImageView avatarView;
   TextView levelView;
   TextView nameView;
   final ChatMessageAdapter owner;

   AvatarHolder(ChatMessageAdapter adapter) {
      this.owner = adapter;
   }
}
