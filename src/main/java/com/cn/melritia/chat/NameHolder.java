/*
 * Holder referencing its owning ChatMessageAdapter and a single name text view.
 */
package com.cn.melritia.chat;

import android.widget.TextView;

final class NameHolder {

    final ChatMessageAdapter owner;

    TextView      nameView;

    NameHolder(ChatMessageAdapter owner) {
        this.owner = owner;
    }

}
