/*
 * Base row holder with icon, title, subtitle, time and a nested RecyclerView, tied to its adapter;
 * ImageMessageHolder builds on it.
 */
package com.cn.melritia.chat;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

class MessageViewHolder {
   ImageView icon;
   TextView titleView;
   RecyclerView recyclerView;
   TextView subtitleView;
   TextView timeView;
   final ChatMessageAdapter owner;

   MessageViewHolder(ChatMessageAdapter adapter) {
      this.owner = adapter;
   }
}
