/*
 * A TextHolder with one extra text view; it also keeps the adapter in its own field.
 */
package com.cn.melritia.chat;

import android.widget.TextView;

final class ExtendedTextHolder extends TextHolder {
   TextView extraView;
   final ChatMessageAdapter owner7;

   ExtendedTextHolder(ChatMessageAdapter adapter) {
      super(adapter);
      this.owner7 = adapter;
   }
}
