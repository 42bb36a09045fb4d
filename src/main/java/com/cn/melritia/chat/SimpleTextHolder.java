/*
 * Holds one text view for a row, along with the owning adapter.
 */
package com.cn.melritia.chat;

import android.widget.TextView;

final class SimpleTextHolder {
   TextView textView;
   final ChatMessageAdapter owner;

   SimpleTextHolder(ChatMessageAdapter adapter) {
      this.owner = adapter;
   }
}
