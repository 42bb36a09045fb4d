/*
 * Holds a single text view for one notice row, along with the owning adapter.
 */
package com.cn.melritia.chat;

import android.widget.TextView;

final class NoticeHolder {
   TextView textView;
   final ChatMessageAdapter owner;

   NoticeHolder(ChatMessageAdapter adapter) {
      this.owner = adapter;
   }
}
