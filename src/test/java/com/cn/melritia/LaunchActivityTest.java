/*
 * Runs LaunchActivity under Robolectric against the MitaoServer that FreshProcess.serve returns
 * for each test, and reads the Intent it starts through AppHost.started. On a normal start the
 * test checks the splash timing and slide, the guest login stored in MemberPrefs, and the two
 * anchor lists passed to MainActivity as parcelable extras. With no active network, or with the
 * server stopped, it checks that MainActivity still opens, just without those extras. A last test
 * sets mobile network subtypes on the shadow ConnectivityManager and checks the generation
 * DeviceProperties reports.
 */
package com.cn.melritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import com.cn.melritia.entity.Anchorinfo;
import com.cn.melritia.entity.im.forhttp.DeviceProperties;
import com.cn.melritia.util.MemberPrefs;
import com.jj.mitao2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import server.MitaoServer;

/**
 * The start as the launcher runs it against stubs/server: the application, LaunchActivity's guest
 * login and anchor lists, its offline path, and its way on when the server does not answer.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    private MitaoServer server;

    @Before
    public void serve() throws Exception {
        // Each test gets the server serve returns, and stop shuts it down again after the test.
        server = FreshProcess.serve();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Keeps list order, so comparing the printed list checks both which anchors came and in what
     * order.
     */
    private static List<String> names(ArrayList<Anchorinfo> anchors) {
        List<String> names = new ArrayList<>();
        for (Anchorinfo a : anchors) {
            names.add(a.getNickName());
        }
        return names;
    }

    @Test
    public void aGuestStartOpensMainWithBothAnchorLists() throws Exception {
        // Read before setup so the difference below measures how long the splash ran on
        // Robolectric's clock, which moves forward as the looper runs delayed tasks.
        long shown = SystemClock.uptimeMillis();
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertTrue(launch.findViewById(R.id.imv_launch_bg).getBackground() instanceof BitmapDrawable);
        Intent main = AppHost.started();
        // The start image stays up 2 s and slides half a screen to the left meanwhile.
        assertTrue(SystemClock.uptimeMillis() - shown >= 2000);
        // The expected x is minus half the screen width, e.g. -540 on a 1080-px screen; the delta
        // of 1 absorbs the rounding of integer division and of the float position the slide stops
        // at.
        assertEquals(-launch.getResources().getDisplayMetrics().widthPixels / 2, launch.findViewById(R.id.rv_launch).getX(), 1);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Without the app's class loader the extras could not rebuild Anchorinfo objects from the
        // parcel.
        main.setExtrasClassLoader(Anchorinfo.class.getClassLoader());
        assertEquals("[Lily, Rose, Jasmine, Violet, Poppy]", "" + names(main.<Anchorinfo>getParcelableArrayListExtra("recommendAnchorList")));
        // The full list holds seven anchors, the five recommended ones among them, and an
        // allMaxPage of 1 means they make up a single page.
        assertEquals("[Lily, Rose, Daisy, Iris, Jasmine, Violet, Poppy]", "" + names(main.<Anchorinfo>getParcelableArrayListExtra("allAnchorList")));
        assertEquals(1, main.getIntExtra("allMaxPage", 0));
        // The guest login leaves the app logged in with a non-empty session id.
        assertTrue(MemberPrefs.getInstance(RuntimeEnvironment.getApplication()).isLogin());
        assertTrue(MemberPrefs.getInstance(RuntimeEnvironment.getApplication()).getSessionId().length() > 0);
    }

    @Test
    public void offlineTheSplashTimerOpensMainWithoutLists() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network stands for no connection at all.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Counted before the start so the last assertion shows the offline start created no user
        // on the server.
        int users = server.state.users.size();
        Robolectric.buildActivity(LaunchActivity.class).setup();
        Intent main = AppHost.started();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertNull(main.getParcelableArrayListExtra("recommendAnchorList"));
        assertNull(main.getParcelableArrayListExtra("allAnchorList"));
        assertEquals(users, server.state.users.size());
    }

    @Test
    public void withTheServerDownMainOpensWithoutLists() throws Exception {
        // Stopped before the launch so every request fails and the start has to go on without
        // answers.
        server.stop();
        Robolectric.buildActivity(LaunchActivity.class).setup();
        Intent main = AppHost.started();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertNull(main.getParcelableArrayListExtra("recommendAnchorList"));
        assertNull(main.getParcelableArrayListExtra("allAnchorList"));
    }

    @Test
    public void theDeviceInfoSentWithRequestsNamesTheMobileNetworksGeneration() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each pair is a mobile subtype and the generation digit expected for it: 1xRTT gives 2G,
        // HSPA gives 3G and LTE gives 4G.
        int[][] cases = {{TelephonyManager.NETWORK_TYPE_1xRTT, 2}, {TelephonyManager.NETWORK_TYPE_HSPA, 3},
                {TelephonyManager.NETWORK_TYPE_LTE, 4}};
        for (int[] c : cases) {
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_MOBILE, c[0], true, NetworkInfo.State.CONNECTED));
            // A new DeviceProperties per case, built after the network is set, so each one reads
            // that case's network.
            assertEquals(c[1] + "G", new DeviceProperties(app).networkInfo);
        }
    }
}
