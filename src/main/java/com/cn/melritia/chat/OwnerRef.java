/*
 * Holds only a final reference to a ChatMessageAdapter.
 */
package com.cn.melritia.chat;

final class OwnerRef {

    final ChatMessageAdapter owner;

    OwnerRef(ChatMessageAdapter owner) {
        this.owner = owner;
    }

}
