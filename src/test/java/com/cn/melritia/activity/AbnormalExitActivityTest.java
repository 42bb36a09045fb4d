/*
 * Signs Tom (30001) in, then connects a second IM client as the same uid through
 * ChatActivityTest.Peer and expects the app to start AbnormalExitActivity. The page is built from
 * the started Intent. It must already have cleared the login, and its re-login button must
 * broadcast a state change with reLogin true, clear the user flag and the stored uid, and finish
 * the page. The finally block disconnects the singleton socket and stops the server whatever the
 * outcome.
 */
package com.cn.melritia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cn.melritia.FreshProcess;
import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.manager.socket.SocketManager;
import com.cn.melritia.util.MemberPrefs;
import com.cn.melritia.util.UserInfoPrefs;
import com.jj.mitao2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import server.MitaoServer;

/**
 * The page shown when the account signs in on another device and the server kicks this socket.
 */
@RunWith(RobolectricTestRunner.class)
public class AbnormalExitActivityTest {

    @Test
    public void kickedSocketOpensThePageWhichSignsOutAndAsksToSignInAgain() throws Exception {
        MitaoServer server = FreshProcess.serve();
        MelritiaApplication app = MelritiaApplication.getInstance();
        Screens.signedIn("13800000001", "tom123", "Tom");
        // A Peer signed in as 30001 is the second device with the same account.
        try (ChatActivityTest.Peer otherDevice = new ChatActivityTest.Peer(server, "30001")) {
            FreshProcess.until("exit page started", () -> shadowOf(app).peekNextStartedActivity() != null);
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(AbnormalExitActivity.class.getName(), started.getComponent().getClassName());
            // The listener is set before the page is built, so the page's broadcast is caught.
            List<Intent> states = FreshProcess.listen("com.cn.melritia.broadcast.login.state.change");

            AbnormalExitActivity page = Robolectric.buildActivity(AbnormalExitActivity.class, started).setup().get();
            assertFalse(MemberPrefs.getInstance(app).isLogin());
            page.findViewById(R.id.reLogin).performClick();
            // Delivers the broadcast the click posted before states is read.
            ShadowLooper.idleMainLooper();
            assertTrue(states.get(0).getBooleanExtra("reLogin", false));
            assertFalse(MemberPrefs.getInstance(app).isIfUserLogin());
            assertEquals("", UserInfoPrefs.getInstance(app).getString("uid"));
            assertTrue(page.isFinishing());
        } finally {
            SocketManager.getInstance(app).disconnect();
            server.stop();
        }
    }
}
