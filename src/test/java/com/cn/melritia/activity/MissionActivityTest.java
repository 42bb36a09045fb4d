/*
 * A single test signs Tom in and opens the missions from the settings screen. It taps the first
 * finished mission twice before the list refreshes, so two claims reach the server. It then checks
 * that the server pays the reward only once, refuses the other claim, and that the row turns to
 * "received". The SocketManager connection and the server are closed in a finally block, so a
 * failed assertion does not leave them running.
 */
package com.cn.melritia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.cn.melritia.FreshProcess;
import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.manager.socket.SocketManager;
import com.jj.mitao2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.MitaoServer;

/**
 * Missions from the settings screen: a finished mission's reward is paid once; a second claim
 * (a double tap before the list refreshes) is refused by the server.
 */
@RunWith(RobolectricTestRunner.class)
public class MissionActivityTest {

    @Test
    public void rewardIsPaidOnceAndTheSecondClaimIsRefused() throws Exception {
        MitaoServer server = FreshProcess.serve();
        MelritiaApplication app = MelritiaApplication.getInstance();
        try {
            // Screens.signedIn returns MainActivity on Tom's me tab, and the settings screen is
            // opened from its more-settings row.
            SettingActivity settings = Screens.open(Screens.signedIn("13800000001", "tom123", "Tom"),
                    R.id.personal_info_moreSettingLayout, SettingActivity.class);
            MissionActivity missions = Screens.open(settings, R.id.setting_mission_rLayout, MissionActivity.class);
            ListView list = (ListView) missions.findViewById(R.id.listView);
            // The stub server lists four missions for Tom, and the rows fill in only after its
            // answer arrives.
            FreshProcess.until("missions listed", () -> list.getCount() == 4);
            // Row 0 shows the receive label, so its reward can be claimed.
            assertEquals(app.getString(R.string.mission_receive), Screens.text(list, 0, R.id.mission_lv_item_receive));

            // Tom's gold is read straight from the server's state, before any claim, as the
            // baseline.
            long gold = server.state.users.get("30001").gold;
            // Two clicks in a row, with no looper run between them, send both claims before any
            // answer can refresh the list.
            list.performItemClick(null, 0, 0);
            list.performItemClick(null, 0, 0);
            // Both toasts must appear, the server's refusal and the app's success text, in either
            // order.
            FreshProcess.until("both answers", () -> ShadowToast.showedToast("奖励已领取")
                    && ShadowToast.showedToast(app.getString(R.string.mission_receive_succeed)));
            // The gold rose by exactly one reward of 100, so the second claim paid nothing.
            assertEquals(gold + 100, server.state.users.get("30001").gold);
            FreshProcess.until("list refreshed", () -> app.getString(R.string.mission_received)
                    .equals(Screens.text(list, 0, R.id.mission_lv_item_receive)));
            // The activity's isUpdated flag must be set once the list has reloaded.
            assertTrue(missions.isUpdated);
        } finally {
            // The socket is disconnected before the server stops, so the app's SocketManager keeps
            // no connection to a stopped server.
            SocketManager.getInstance(app).disconnect();
            server.stop();
        }
    }
}
