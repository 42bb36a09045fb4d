/*
 * Chat, gift, enter, follow and system messages each arrive as a MsgData through their own method,
 * and onClear carries no data.
 */
package com.cn.melritia.listener;

import com.cn.melritia.entity.im.forsocket.MsgData;

/**
 * 消息回调
 *
 */
public interface MessageListener {
    void onChatMessage(MsgData chatData);

    void onGiftMessage(MsgData giftData);

    void onEnterMessage(MsgData msgData);

    void onFollowMessage(MsgData followData);

    void onSystemMessage(MsgData systemData);

    void onClear();
}
