/*
 * Resets static state between Robolectric tests. start() points MelritiaApplication's instance at
 * the new application and clears the listed singletons' instance fields by reflection, so each
 * singleton is built again on first use. serve() starts the server first so its ports are known,
 * then resets the process and writes those ports into the new application.
 */
package com.cn.melritia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.cn.melritia.database.DatabaseHelper;
import com.cn.melritia.manager.ApiClient;
import com.cn.melritia.manager.socket.SocketManager;
import com.cn.melritia.util.MemberPrefs;
import com.cn.melritia.util.UserInfoPrefs;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.MitaoServer;

/**
 * Robolectric builds a new application for each test but keeps static fields: this drops the app's
 * process-wide singletons so that each test runs as a freshly started process.
 */
public class FreshProcess {

    public static MelritiaApplication start() throws Exception {
        set(MelritiaApplication.class, RuntimeEnvironment.getApplication());
        // Each class needs a static field named instance; if one is missing, getDeclaredField
        // throws NoSuchFieldException.
        for (Class<?> singleton : new Class<?>[]{ApiClient.class, SocketManager.class, MemberPrefs.class, UserInfoPrefs.class, DatabaseHelper.class}) {
            set(singleton, null);
        }
        // The stored preferences outlive a test here; no socket of an earlier test is connected, so
        // the socket-login flag is cleared as LaunchActivity does on every start.
        MemberPrefs.getInstance(RuntimeEnvironment.getApplication()).setLogin(false);
        return MelritiaApplication.getInstance();
    }

    /** A fresh process whose server addresses point at a new stubs/server on free loopback ports. */
    public static MitaoServer serve() throws Exception {
        // Port 0 lets the system pick free ports, which baseUrl and imPort then report.
        MitaoServer server = MitaoServer.start(0, 0);
        MelritiaApplication app = start();
        // These are set after start(), so they go into the application instance just installed.
        app.serviceBaseUrl = server.baseUrl();
        app.imServerHost = "127.0.0.1";
        app.imServerPort = server.imPort();
        return server;
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void until(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000; i++) {
            // Unlike AppHost.until, this runs only what is due now, without moving the looper
            // clock, so delayed messages keep waiting.
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** The broadcasts of the action from now on. */
    public static List<Intent> listen(String action) {
        List<Intent> heard = new ArrayList<>();
        // The returned list fills as broadcasts arrive, and the receiver stays registered on this
        // application.
        MelritiaApplication.getInstance().registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                heard.add(intent);
            }
        }, new IntentFilter(action));
        return heard;
    }

    private static void set(Class<?> owner, Object value) throws Exception {
        Field field = owner.getDeclaredField("instance");
        // setAccessible lets the private field be written, and a null target addresses a static
        // field.
        field.setAccessible(true);
        field.set(null, value);
    }
}
