/*
 * Checks the whole path of a visit: the test logs in, opens and closes a live room, lets fake time
 * run until the main screen's timer has sent the visit, then opens the history list and reads its
 * rows. The socket and server are torn down in finally, so a failed wait still leaves the next
 * test unconnected.
 */
package com.cn.melritia.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.cn.bravatix.pulltorefresh.PullToRefreshListView;
import com.cn.melritia.FreshProcess;
import com.cn.melritia.MainActivity;
import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.manager.socket.SocketManager;
import com.jj.mitao2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import server.MitaoServer;

/**
 * Watch history: a room watched is kept on the phone, sent to the server by the main screen's
 * minute timer, and listed by the home tab's history button.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    @Test
    public void aWatchedRoomIsListedInTheHistory() throws Exception {
        MitaoServer server = FreshProcess.serve();
        MelritiaApplication app = MelritiaApplication.getInstance();
        try {
            MainActivity main = Screens.signedIn("13800000001", "tom123", "Tom");
            main.findViewById(R.id.main_tab_home).performClick();
            Intent room = new Intent(app, LiveActivity.class).putExtra("roomId", "20003").putExtra("targetId", "10003")
                    .putExtra("nikename", "Daisy");
            ActivityController<LiveActivity> watched = Robolectric.buildActivity(LiveActivity.class, room).setup();
            // The room is opened and closed entirely before the wait, so only the main screen's
            // timer can send the visit.
            watched.pause().stop().destroy();

            // The main screen sends the rooms watched once a minute.
            FreshProcess.until("visit sent", () -> {
                // Each poll advances the main looper by 10 seconds of fake time, so the minute
                // timer fires within a few polls.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
                // The history is keyed by the logged-in user's id.
                return server.state.history.containsKey("30001");
            });
            HistoryActivity history = Screens.open(main, R.id.home_history, HistoryActivity.class);
            ListView rows = ((PullToRefreshListView) history.findViewById(R.id.listView)).getRefreshableView();
            // The list fills asynchronously; two rows are expected, with the watched room at
            // position 1.
            FreshProcess.until("history listed", () -> rows.getCount() == 2);
            assertEquals("Daisy", Screens.text(rows, 1, R.id.attentionOrHistory_lv_item_name));
            // History rows hide the cancel-follow button that the same row layout carries.
            assertEquals(View.GONE, rows.getAdapter().getView(1, null, rows).findViewById(R.id.attentionOrHistory_lv_item_cancelAttention).getVisibility());
        } finally {
            // The socket manager is an app-wide singleton, so it is disconnected explicitly or its
            // connection would outlive the test.
            SocketManager.getInstance(app).disconnect();
            server.stop();
        }
    }
}
