/*
 * Holder referencing its owning ChatMessageAdapter and a single time text view.
 */
package com.cn.melritia.chat;

import android.widget.TextView;

final class TimeHolder {

    final ChatMessageAdapter owner;

    TextView         timeView;

    TimeHolder(ChatMessageAdapter owner) {
        this.owner = owner;
    }

}
