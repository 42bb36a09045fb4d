/*
 * Holds a single text view for one row, along with the owning adapter.
 */
package com.cn.melritia.chat;

import android.widget.TextView;

final class LabelHolder2 {
   TextView textView;
   final ChatMessageAdapter owner;

   LabelHolder2(ChatMessageAdapter adapter) {
      this.owner = adapter;
   }
}
