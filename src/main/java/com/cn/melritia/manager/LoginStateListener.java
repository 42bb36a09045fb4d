/*
 * Callbacks ImLoginManager uses to report each stage; an implementer must write all eight, since
 * none has a default.
 */
package com.cn.melritia.manager;

/**
 * What ImLoginManager reports: the HTTP login (account or session, guest), the socket connect and
 * the IM verify.
 */
public interface LoginStateListener {
    /** Account or session login failed; the server's message, or "" when there is none. */
    void onFailure(String message);

    /** Account or session login succeeded. */
    void onLoggedIn();

    /** Guest login succeeded. */
    void onSuccess();

    /** Guest login failed. */
    void onRetry();

    /**
     * Reported for the socket connect stage, as distinct from the HTTP login and the verify.
     */
    void onSocketFailed();

    /** The IM server refused the verify. */
    void onTokenInvalid();

    /** The IM server accepted the verify. */
    void onConnected();

    /** The socket stopped reading (the connection broke). */
    void onHeartbeatTimeout();
}
