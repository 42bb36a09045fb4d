package server;

/**
 * Start-up, session and account operations (issue: the HTTP layer).
 */
class AccountOps {

    static void register(MitaoServer server) {
    }
}
