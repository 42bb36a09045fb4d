/*
 * Base holder with title and subtitle views and its adapter; ExtendedTextHolder extends it.
 */
package com.cn.melritia.chat;

import android.widget.TextView;

class TextHolder {
   TextView subtitleView;
   TextView titleView;
   final ChatMessageAdapter owner;

   TextHolder(ChatMessageAdapter adapter) {
      this.owner = adapter;
   }
}
