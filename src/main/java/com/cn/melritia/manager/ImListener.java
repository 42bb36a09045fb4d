/*
 * Room and socket events that MessageDispatchHandler delivers for codes 3, 4, 5 and 6.
 */
package com.cn.melritia.manager;

public interface ImListener {
    void onSocketConnected();
    void onSocketFailed();
    void onRoomJoined();
    void onRoomJoinFailed();

}
