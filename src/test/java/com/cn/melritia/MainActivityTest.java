/*
 * Starts MainActivity through AppHost.start against a fresh MitaoServer and drives it by clicks,
 * keys and looper time. Logged out, the me tab only starts LoginActivity while home stays
 * selected, and back shows the exit toast instead of finishing. A discover tab choice survives
 * saveInstanceState and a rebuild. After AppHost.login, a gift count on the server brings up the
 * free-gift tip, a locally saved play-history entry reaches the server's history map, and the tip
 * opens LiveActivity. Login and register screens that are destroyed leave MelritiaApplication's
 * activities list.
 */
package com.cn.melritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.cn.melritia.activity.LiveActivity;
import com.cn.melritia.activity.LoginActivity;
import com.cn.melritia.activity.RegisterActivity;
import com.cn.melritia.database.PlayHistoryDao;
import com.cn.melritia.entity.PlayHistoryBean;
import com.jj.mitao2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.MitaoServer;

/**
 * The main shell as LaunchActivity opens it: the tabs while logged out, the back key, and after a
 * login the free-gift tip and the watch-history sync.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MitaoServer server;
    private ActivityController<MainActivity> main;

    @Before
    public void start() throws Exception {
        // The server comes up before AppHost.start so the app starts against it.
        server = FreshProcess.serve();
        main = AppHost.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void loggedOutTheMeTabLeadsToLoginAndHomeStays() throws Exception {
        main.get().findViewById(R.id.main_tab_me).performClick();
        assertEquals(LoginActivity.class.getName(), AppHost.started().getComponent().getClassName());
        // The tab index stays 0, home, because the me tab needs a login first.
        assertEquals(0, main.get().selectedTab);
        assertTrue(main.get().findViewById(R.id.main_tab_home).isSelected());
        assertTrue(main.get().homeFragment.isVisible());
        assertFalse(main.get().meFragment.isVisible());

        // true means the key was consumed; the first back press only warns with the toast and
        // leaves the activity running.
        assertTrue(main.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(main.get().getString(R.string.toast_exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(main.get().isFinishing());
    }

    @Test
    public void theDiscoverTabChosenBeforeARebuildIsTheOneShownAfterIt() throws Exception {
        main.get().findViewById(R.id.main_tab_discover).performClick();
        Bundle saved = new Bundle();
        // The state saved here is what the rebuilt activity gets in setup, together with the same
        // intent.
        main.saveInstanceState(saved);
        MainActivity rebuilt = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup(saved).get();
        // Runs pending main-looper work so the rebuilt screen's fragments are in place before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        // The ranking title being shown means the discover content is the visible page.
        assertTrue(AppHost.shown(rebuilt.getWindow().getDecorView(), R.id.ranking_title_star) != null);
        assertFalse(rebuilt.homeFragment.isVisible());
        assertTrue(rebuilt.findViewById(R.id.main_tab_discover).isSelected());
        assertFalse(rebuilt.findViewById(R.id.main_tab_home).isSelected());
    }

    @Test
    public void afterLoginTheFreeGiftTipShowsAndWatchedRoomsAreSynced() throws Exception {
        // Gives user 30001 unused free gifts on the server, which is what the tip waits for after
        // the login.
        server.state.users.get("30001").freeGifts = 99;
        AppHost.login(main, "13800000001", "tom123");
        AppHost.until("the free-gift tip", () -> main.get().freeGiftTipView.getVisibility() == View.VISIBLE);

        PlayHistoryBean watched = new PlayHistoryBean();
        watched.setUserId("30001");
        watched.setAnchorId("10003");
        watched.setRoomId("20003");
        watched.setAddTime("2016-05-01 20:00:00");
        // Saved straight into the local store under user 30001, as if room 20003 of anchor 10003
        // had been watched.
        new PlayHistoryDao(main.get()).saveHistory("30001", watched);
        // Advances the fake clock by 60 s so that delayed work posted for that span runs; the wait
        // below then expects the upload to have reached the server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        AppHost.until("the history sync", () -> server.state.history.containsKey("30001"));
        // The server keeps history per user, then per anchor id, with the entry's add time as the
        // value.
        assertEquals("2016-05-01 20:00:00", server.state.history.get("30001").get("10003"));

        main.get().freeGiftTipView.performClick();
        Intent room = AppHost.started();
        assertEquals(LiveActivity.class.getName(), room.getComponent().getClassName());
        // The tip opens room 20001, not the watched room 20003.
        assertEquals("20001", room.getStringExtra("roomId"));
    }

    @Test
    public void screensTheSystemDestroysLeaveTheAppsScreenList() throws Exception {
        main.get().findViewById(R.id.main_tab_me).performClick();
        ActivityController<LoginActivity> login = AppHost.next(LoginActivity.class);
        login.get().findViewById(R.id.user_register).performClick();
        ActivityController<RegisterActivity> register = AppHost.next(RegisterActivity.class);
        // Destroyed in the reverse order of opening, register first and then login.
        register.pause().stop().destroy();
        login.pause().stop().destroy();
        assertFalse(MelritiaApplication.getInstance().activities.contains(register.get()));
        assertFalse(MelritiaApplication.getInstance().activities.contains(login.get()));
    }
}
