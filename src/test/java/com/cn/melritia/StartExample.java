/*
 * Starts MitaoServer on the port of the app's service base URL and on its IM port, then launches
 * LaunchActivity and each activity started after it, idling the main looper in 10 ms steps. The
 * loop ends once 5 s pass with no new screen; each new screen sets that count back to zero.
 */
package com.cn.melritia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;
import java.time.Duration;

import server.MitaoServer;

/**
 * The README's start command, not a test (surefire runs it only by name): Robolectric hosts the
 * app built from the manifest, stubs/server answers on the addresses the app's setting names, and
 * each activity the app starts is started in turn while the main looper runs.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        MelritiaApplication app = MelritiaApplication.getInstance();
        MitaoServer server = MitaoServer.start(URI.create(app.serviceBaseUrl).getPort(), app.imServerPort);
        Intent next = new Intent(app, LaunchActivity.class);
        // quiet counts the milliseconds since the last screen came up; 500 quiet rounds end the
        // run.
        for (long quiet = 0; quiet < 5000; quiet += 10) {
            if (next != null) {
                // Builds the class the Intent names, with that Intent, so each screen gets the
                // extras it was started with.
                Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
                System.out.println("screen up: " + next.getComponent().getClassName());
                quiet = 0;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
            // Null when nothing new was started, which lets quiet keep growing.
            next = shadowOf(app).getNextStartedActivity();
        }
        server.stop();
    }
}
