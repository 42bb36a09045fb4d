/*
 * Holder for a row with a nested RecyclerView, a title and a more text view, tied to its owning
 * ChatMessageAdapter.
 */
package com.cn.melritia.chat;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

final class ListHolder {

    final ChatMessageAdapter owner;

    RecyclerView listView;
    TextView         titleView;
    TextView         moreView;

    ListHolder(ChatMessageAdapter owner) {
        this.owner = owner;
    }

}
