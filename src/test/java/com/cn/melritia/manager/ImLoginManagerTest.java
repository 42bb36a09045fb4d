/*
 * Checks that ImLoginManager first completes a guest login over HTTP and then ends in the
 * listener's onTokenInvalid callback when the socket rejects the stored session, with the member
 * no longer logged in. recorder turns every LoginStateListener callback into a string in events.
 * await pumps the main looper, where those callbacks arrive, until the wanted string appears.
 */
package com.cn.melritia.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cn.melritia.FreshProcess;
import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.manager.socket.SocketManager;
import com.cn.melritia.util.MemberPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import server.MitaoServer;

/**
 * ImLoginManager against stubs/server: after a guest login over HTTP, a session the socket refuses
 * reaches the app's failure callback.
 */
@RunWith(RobolectricTestRunner.class)
public class ImLoginManagerTest {

    private MitaoServer server;
    private MelritiaApplication app;
    private ImLoginManager manager;
    /**
     * Filled on the main looper by recorder and read only by await, after it has idled that
     * looper.
     */
    private final List<String> events = new ArrayList<>();

    private final LoginStateListener recorder = new LoginStateListener() {
        public void onFailure(String message) {
            events.add("onFailure " + message);
        }

        public void onLoggedIn() {
            events.add("onLoggedIn");
        }

        public void onSuccess() {
            events.add("onSuccess");
        }

        public void onRetry() {
            events.add("onRetry");
        }

        public void onSocketFailed() {
            events.add("onSocketFailed");
        }

        public void onTokenInvalid() {
            events.add("onTokenInvalid");
        }

        public void onConnected() {
            events.add("onConnected");
        }

        public void onHeartbeatTimeout() {
            events.add("onHeartbeatTimeout");
        }
    };

    @Before
    public void start() throws Exception {
        server = FreshProcess.serve();
        app = MelritiaApplication.getInstance();
        manager = new ImLoginManager(app, recorder);
    }

    @After
    public void stop() {
        SocketManager.getInstance(app).disconnect();
        server.stop();
    }

    private void await(String event) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds, before the assertion fails with the
        // recorded events as its message.
        for (int i = 0; i < 500 && !events.contains(event); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(events.toString(), events.contains(event));
    }

    @Test
    public void aRefusedSessionRunsTheFailureCallback() throws Exception {
        manager.loginAsGuest();
        await("onSuccess");
        // The session id is overwritten between the two steps, so connectSocket sends a value the
        // server does not know. The guest login's onSuccess has to come first, or there is no
        // session to replace.
        MemberPrefs.getInstance(app).setSessionId("forged");
        manager.connectSocket();
        await("onTokenInvalid");
        assertFalse(MemberPrefs.getInstance(app).isLogin());
    }
}
