/*
 * Opens a live room with LiveRoom.open and taps its live_mitaoPlan_tip view. It checks that the
 * tap started MitaoDescribeActivity, builds that page from the started intent with its extras, and
 * checks its fixed title. The stub server is stopped in finally.
 */
package com.cn.melritia.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.cn.melritia.FreshProcess;
import com.cn.melritia.LiveRoom;
import com.jj.mitao2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.MitaoServer;

@RunWith(RobolectricTestRunner.class)
public class MitaoDescribeActivityTest {

    @Test
    public void opensFromTheRoomsPeachPlanTip() throws Exception {
        MitaoServer server = FreshProcess.serve();
        try {
            LiveActivity room = LiveRoom.open("20001", "10001", "Lily");
            room.findViewById(R.id.live_mitaoPlan_tip).performClick();
            // getNextStartedActivity takes the recorded intent, because Robolectric only records
            // the start and the page has to be built here from it.
            Intent next = shadowOf(room).getNextStartedActivity();
            assertEquals(MitaoDescribeActivity.class.getName(), next.getComponent().getClassName());
            MitaoDescribeActivity page = Robolectric.buildActivity(MitaoDescribeActivity.class, next).setup().get();
            assertEquals("蜜桃说明", ((TextView) page.findViewById(R.id.title)).getText().toString());
        } finally {
            server.stop();
        }
    }
}
