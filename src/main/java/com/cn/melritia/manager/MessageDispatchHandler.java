/*
 * Turns numbered messages from the socket and room callbacks into calls on ImLoginManager's
 * listeners, on the thread whose Looper the handler was built with. It holds the manager only
 * weakly, so once the manager is collected each message is consumed without effect. Codes 0 and 1
 * also record the logged-in flag before notifying.
 */
package com.cn.melritia.manager;

import android.os.Handler;
import android.os.Message;

import com.cn.melritia.util.MemberPrefs;

import java.lang.ref.WeakReference;

class MessageDispatchHandler extends Handler {

    WeakReference ownerRef;

    public MessageDispatchHandler(ImLoginManager loginManager) {
        this.ownerRef = new WeakReference(loginManager);
    }

    @Override
    public void handleMessage(Message msg) {
        ImLoginManager owner = (ImLoginManager) ownerRef.get();
        // Codes map one to one: 0 to onTokenInvalid and 1 to onConnected; 3 and 4 to onRoomJoined
        // and onRoomJoinFailed; 5 and 6 to onSocketConnected and onSocketFailed; 7 to
        // onHeartbeatTimeout. Other codes, including 2, are ignored.
        switch (msg.what) {
            case 0:
                // The flag is written before the callback, so code run from onTokenInvalid already
                // sees the user as logged out.
                if (owner != null && owner.context != null) {
                    MemberPrefs.getInstance(owner.context).setLogin(false);
                }
                if (owner != null && owner.callback != null) {
                    owner.callback.onTokenInvalid();
                }
                break;
            case 1:
                if (owner != null && owner.context != null) {
                    MemberPrefs.getInstance(owner.context)
                            .setLogin(true);
                }
                if (owner != null && owner.callback != null) {
                    owner.callback.onConnected();
                }
                break;
            case 3:
                if (owner != null && owner.listener != null) {
                    owner.listener.onRoomJoined();
                }

                break;
            case 4:
                if (owner != null && owner.listener != null) {
                    owner.listener.onRoomJoinFailed();
                }
                break;
            case 5:
                if (owner != null && owner.listener != null) {
                    owner.listener.onSocketConnected();
                }

                break;
            case 6:
                if (owner != null && owner.listener != null) {
                    owner.listener.onSocketFailed();
                }

                break;
            case 7:
                if (owner != null) {
                    if (owner.callback != null) {
                        owner.callback.onHeartbeatTimeout();
                    }
                }
                break;
            default:
                break;
        }

        super.handleMessage(msg);
    }

}
