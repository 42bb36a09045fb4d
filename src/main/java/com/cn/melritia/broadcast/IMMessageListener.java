/*
 * Callbacks for socket events: a received message, forced logout, abnormal exit, reconnect, and a
 * user event that carries a uid.
 */
package com.cn.melritia.broadcast;

import com.cn.melritia.entity.im.forsocket.MsgData;

public interface IMMessageListener {

	void onMsgReceived(MsgData msgData);

	void onForcedLogout();

	void onAbnormalExit();

	void onReconnect();

	void onUserEvent(String uid);
}
