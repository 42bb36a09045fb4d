/*
 * Checks the room's peach plan against a stub server. Tom's gifts ripen Lily's plan, and the big
 * peach harvests it once. The test expects a result dialog reporting 16 peaches. A second tap
 * right after is refused with the toast saying the plan is not yet ripe.
 */
package com.cn.melritia.dialog;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.cn.melritia.FreshProcess;
import com.cn.melritia.LiveRoom;
import com.cn.melritia.RoomUser;
import com.cn.melritia.activity.LiveActivity;
import com.jj.mitao2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.MitaoServer;

/**
 * The room's peach plan against stubs/server: gifts ripen it, and harvesting shows the result and
 * starts the plan again.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanMatureResultDialogTest {

    private MitaoServer server;
    private RoomUser tom;

    @Before
    public void start() throws Exception {
        // Each test starts a fresh stub server, and Tom joins room 20001 as the app's own user.
        server = FreshProcess.serve();
        tom = RoomUser.join("13800000001", "tom123", "20001", true);
    }

    @After
    public void stop() {
        RoomUser.leaveAll();
        server.stop();
    }

    @Test
    public void aRipePlanIsHarvestedOnce() throws Exception {
        // Tom gets enough gold for six gifts of "103" before giving them.
        server.state.users.get(tom.uid).gold = 30000;
        LiveRoom.give(tom, "10001", "20001", "103", 6);
        LiveActivity room = LiveRoom.open("20001", "10001", "Lily");
        View ripe = room.findViewById(R.id.mitao_plan_mature);
        // The plan is ripe only once the mature view turns visible, so the test waits for it
        // before tapping.
        FreshProcess.until("plan ripe", () -> ripe.getVisibility() == View.VISIBLE);

        room.findViewById(R.id.mitao_plan_big_peach).performClick();
        FreshProcess.until("harvested", () -> ShadowDialog.getLatestDialog() instanceof PlanMatureResultDialog);
        TextView result = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.mitao_plan_mature_result_msg);
        // The harvest count in the dialog comes from the stub server's answer.
        assertEquals("恭喜获得16个蜜桃", result.getText().toString());

        // Tapping again after the harvest checks that the plan starts over rather than paying
        // twice.
        room.findViewById(R.id.mitao_plan_big_peach).performClick();
        FreshProcess.until("second harvest refused", () -> "蜜桃计划还没成熟".equals(ShadowToast.getTextOfLatestToast()));
    }
}
