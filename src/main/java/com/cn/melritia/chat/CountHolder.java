/*
 * Holder referencing its owning ChatMessageAdapter and a single count text view.
 */
package com.cn.melritia.chat;

import android.widget.TextView;

final class CountHolder {

    final ChatMessageAdapter owner;

    TextView      countView;

    CountHolder(ChatMessageAdapter owner) {
        this.owner = owner;
    }

}
