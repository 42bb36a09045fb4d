/*
 * Helpers that step a test through the app's screens. until() advances the main looper's clock in
 * 100 ms steps. started() waits for the next activity intent the application records, and next()
 * builds that activity from the intent. login() carries a LoginActivity result back to
 * MainActivity by hand. Robolectric records started activities but does not launch them, so every
 * screen change the app makes has to be driven from here.
 */
package com.cn.melritia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cn.melritia.activity.LoginActivity;
import com.jj.mitao2.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Robolectric's part as the app's host in tests: the main looper runs with its clock going, and
 * each activity the app asks for is started from the intent it sent.
 */
public class AppHost {

    /** Runs the main looper, 100 ms of clock a step, until the condition holds; fails after 1000 steps. */
    public static void until(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000; i++) {
            // idleFor moves the looper's clock forward and runs the delayed messages that fall due
            // within 100 ms, so 1000 steps cover 100 s of looper time; the 10 ms sleep gives
            // background threads real time to work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** The intent of the next activity the app starts. */
    public static Intent started() throws Exception {
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda hand back the intent it found;
        // getNextStartedActivity takes the intent off the queue, so each intent is returned only
        // once.
        until("an activity to start", () -> (next[0] = shadowOf(MelritiaApplication.getInstance()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The next activity the app starts, started; it must be of the given class. */
    public static <T extends Activity> ActivityController<T> next(Class<T> type) throws Exception {
        Intent intent = started();
        // Fails if the app started a different activity from the one expected.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start, post-create and resume, and makes it
        // visible.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** LaunchActivity as the launcher starts it, waited on while its start image shows (2 s at least), then the MainActivity it opens. */
    public static ActivityController<MainActivity> start() throws Exception {
        Robolectric.buildActivity(LaunchActivity.class).setup();
        // The wait in started() lets LaunchActivity's delay run on the advancing looper clock.
        return next(MainActivity.class);
    }

    /**
     * Logs in through the screen the me tab opens while logged out; MainActivity waits paused
     * meanwhile and gets the screen's result back.
     */
    public static void login(ActivityController<MainActivity> main, String account, String password) throws Exception {
        main.get().findViewById(R.id.main_tab_me).performClick();
        Intent request = started();
        // Main is paused, as it would be while the login screen is in front.
        main.pause();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, request).setup().get();
        ((EditText) login.findViewById(R.id.user_name_input)).setText(account);
        ((EditText) login.findViewById(R.id.user_pw_input)).setText(password);
        login.findViewById(R.id.loginBtn).performClick();
        until("the login screen to close", login::isFinishing);
        ShadowActivity shadow = shadowOf(login);
        // Results are not routed between activities, so the login's result code and data are
        // delivered to main for the same request intent.
        shadowOf(main.get()).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
        main.resume();
    }

    /** The first view with the id under root that is shown on screen, or null. */
    public static View shown(View root, int id) {
        // isShown needs the view and all its ancestors to be visible, so hidden views with the
        // same id are passed over.
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        // The search is depth-first in child order; a view that is not a group stops the loop at
        // once.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = shown(((ViewGroup) root).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
