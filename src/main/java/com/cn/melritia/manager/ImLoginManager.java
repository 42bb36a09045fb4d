/*
 * Runs the login and IM connection sequence. A login method asks ApiClient for a session, and the
 * matching callback saves it. connectSocket then opens the socket if needed, and
 * SocketConnectCallback calls loginIm once connected. TokenVerifyCallback stores the verified
 * token and starts the timer service. Socket and room results reach the listeners as numbered
 * messages on handler, which cancelPendingMessages can drop; callback and listener may each be
 * null.
 */
package com.cn.melritia.manager;

import android.content.Context;
import android.content.Intent;

import com.cn.common.log.Logger;
import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.manager.socket.SocketManager;
import com.cn.melritia.service.TimerUpdateService;
import com.cn.melritia.util.MemberPrefs;
import com.cn.melritia.util.UserInfoPrefs;
import com.cn.bravatix.util.StringUtils;

/**
 * 整合ApiClient（api服务），SocketManager（长连接服务） 到登录模块, LoginStateListener 为 登录事件侦听，ImListener为视频内部事件侦听，
 * MessageDispatchHandler 持弱引用，防止内部事件导致的内存泄漏
 */
public class ImLoginManager {

    Context context;
    LoginStateListener callback;
    ImListener listener;
    MessageDispatchHandler handler;

    /**
     * The handler is built without a Looper argument, so this constructor must run on a thread
     * that has one. Messages are then delivered on that thread.
     */
    public ImLoginManager(Context context, LoginStateListener listener) {
        this.context = context;
        this.callback = listener;
        this.handler = new MessageDispatchHandler(this);
    }


    /**
     * 自动登录
     */

    public void startAutoLogin() {

        autoLogin(15000);
    }

    public void autoLogin(int timeout) {
        // Only login type 1 is retried from the saved code. Every other type, including 0 from
        // account or token login, fails at once with an empty message.
        if (1 == MemberPrefs.getInstance(context).getLoginType()) {
            ApiClient.getInstance(context).loginBySession(timeout,
                    MemberPrefs.getInstance(context).getWxCode(), new ImLoginCallback(this));
        } else {
            if (callback != null) {
                callback.onFailure("");
            }
        }
    }


    /**
     * 加入房间
     */
    public void joinRoom(String roomId) {
        if (context != null) {
            // The room is joined with the token saved by the last successful verification. Success
            // posts code 3, and failure or timeout posts code 4.
            String token = MemberPrefs.getInstance(context).getToken();
            SocketManager.getInstance(context).joinRoom(roomId, token, new RoomJoinCallback(this));
        }
    }


    /**
     * 账号登录
     */
    public void loginWithAccount(String username, String password2, boolean isPhone) {
        loginWithCredentials(15000, username, password2, isPhone);
    }
    public void loginWithCredentials(int timeout, String username, String password2, boolean isPhone) {
        if (context != null) {
            ApiClient.getInstance(context).loginByCredentials(timeout, username, password2, isPhone,
                    new CredentialLoginCallback(this,username, password2, isPhone));
        }
    }

    public void setListener(ImListener listener) {
        this.listener = listener;
    }


    /**
     * 凭证登录
     */

    public void startCredentialLogin() {

        credentialLogin(15000);
    }
    public void credentialLogin(int timeout) {
        if (context != null) {
            // Replays the last account login from the values CredentialLoginCallback saved. Before
            // any such login, these reads get whatever UserInfoPrefs returns for keys that were
            // never set.
            loginWithCredentials(timeout,
                    UserInfoPrefs.getInstance(context).getString("username"),
                    UserInfoPrefs.getInstance(context).getString("pw2"),
                    UserInfoPrefs.getInstance(context).getBoolean("isPhone"));
        }
    }


    /**
     * 伪登录
     */

    public void loginAsGuest() {

        tokenLogin(15000);
    }
    public void tokenLogin(int timeout) {
        if (context == null) {
            Logger.log("forgeryLogin===mCtx==null");
        } else {


            ApiClient.getInstance(context).loginByToken(timeout, new TokenLoginCallback(this));
        }
    }


    /**
     * 连接服务
     */
    public void connectSocket() {
        if (this.context != null) {
            // If the socket is already connected, this goes straight to user verification;
            // otherwise loginIm runs later from SocketConnectCallback.onBeat.
            if (SocketManager.getInstance(context).isConnected()) {
                loginIm();
            } else {
                SocketManager
                        .getInstance(context)
                        .connect(MelritiaApplication.getInstance().imServerHost,
                                MelritiaApplication.getInstance().imServerPort, new SocketConnectCallback(this));
            }
        }
    }

    public void loginIm() {
        if (context != null) {
            String uid = UserInfoPrefs.getInstance(context).getString("uid");
            String sessionId = MemberPrefs.getInstance(context).getSessionId();
            String token = MemberPrefs.getInstance(context).getToken();
            // only whether a token is present is logged, never its value
            Logger.log("sptoken", StringUtils.isEmpty(token) ? "" : "***");
            // A saved token containing pesudo is sent as an empty string, so the server receives
            // no token in that case.
            if (!StringUtils.isEmpty(token) && token.contains("pesudo")) {
                token = "";
            }
            SocketManager.getInstance(context).verifyUser(uid, sessionId, token, new TokenVerifyCallback(this,sessionId, uid));
        }
    }

    public void startTimerService() {
        Intent intentTimer = new Intent(context,
                TimerUpdateService.class);
        intentTimer.putExtra("com.cn.get.except.video", true);
        context.startService(intentTimer);

    }

    /**
     * 取消后台正在发送的消息
     */
    public void cancelPendingMessages() {
        if (handler != null) {
            // Codes 0, 1 and 3 to 7 are exactly the codes MessageDispatchHandler acts on. A
            // message already being handled is not affected.
            handler.removeMessages(0);
            handler.removeMessages(1);
            handler.removeMessages(3);
            handler.removeMessages(4);
            handler.removeMessages(5);
            handler.removeMessages(6);
            handler.removeMessages(7);
        }
    }




}
