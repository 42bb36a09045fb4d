/*
 * Runs ImLoginManager's account login with this object as the listener, and blocks in as() until a
 * final callback sets outcome. On a login answer, it drops whatever socket the singleton holds and
 * has the manager connect again. onConnected sets the user-login flag and ends the wait; any
 * failure ends it with a message that as() throws as an AssertionError.
 */
package com.cn.melritia;

import com.cn.melritia.manager.ImLoginManager;
import com.cn.melritia.manager.LoginStateListener;
import com.cn.melritia.manager.socket.SocketManager;
import com.cn.melritia.util.MemberPrefs;

/**
 * Signs the app in as the login screen's listener does, without the screen: account login over
 * HTTP through ImLoginManager, a fresh socket and the IM verify, then the stored login flag.
 */
public class SignIn implements LoginStateListener {

    private final MelritiaApplication app = MelritiaApplication.getInstance();
    private final ImLoginManager manager = new ImLoginManager(app, this);
    /**
     * Volatile because callbacks may set it on another thread while FreshProcess.until reads it.
     */
    private volatile String outcome;

    public static void as(String account, String password) throws Exception {
        SignIn signIn = new SignIn();
        signIn.manager.loginWithAccount(account, password, true);
        FreshProcess.until("sign-in of " + account, () -> signIn.outcome != null);
        if (!"connected".equals(signIn.outcome)) {
            throw new AssertionError("sign-in failed: " + signIn.outcome);
        }
    }

    public void onLoggedIn() {
        // Disconnects first, so the verify runs on a new connection.
        SocketManager.getInstance(app).disconnect();
        manager.connectSocket();
    }

    public void onConnected() {
        MemberPrefs.getInstance(app).setIfUserLogin(true);
        outcome = "connected";
    }

    public void onFailure(String message) {
        outcome = "failure " + message;
    }

    public void onTokenInvalid() {
        outcome = "token refused";
    }

    public void onSocketFailed() {
        outcome = "socket failed";
    }

    public void onSuccess() {
    }

    public void onRetry() {
    }

    public void onHeartbeatTimeout() {
    }
}
