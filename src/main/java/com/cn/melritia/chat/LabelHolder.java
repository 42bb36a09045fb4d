/*
 * Holder referencing its owning ChatMessageAdapter and a single label text view.
 */
package com.cn.melritia.chat;

import android.widget.TextView;

final class LabelHolder {

    final ChatMessageAdapter owner;

    TextView      labelView;

    LabelHolder(ChatMessageAdapter owner) {
        this.owner = owner;
    }

}
