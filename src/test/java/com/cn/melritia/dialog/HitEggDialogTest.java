/*
 * Jerry joins room 20001 before each test. The test opens the room, the activities tab and the
 * second game in its grid, passes the first-time dialog, and hits eggs in HitEggDialog. Jerry's
 * State.User on the server is read and written directly, to follow his gold and to force it low,
 * and MemberPrefs shows what a draw added.
 */
package com.cn.melritia.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;

import com.cn.melritia.FreshProcess;
import com.cn.melritia.LiveRoom;
import com.cn.melritia.RoomUser;
import com.cn.melritia.activity.LiveActivity;
import com.cn.melritia.activity.RechargeActivity;
import com.cn.melritia.util.MemberPrefs;
import com.jj.mitao2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import server.MitaoServer;
import server.State;

/**
 * The hit-egg game of the room's activities tab against stubs/server: a hit costs what the server
 * charges and shows its draw; without the gold the low-balance dialog leads to recharge.
 */
@RunWith(RobolectricTestRunner.class)
public class HitEggDialogTest {

    private MitaoServer server;
    private RoomUser jerry;

    @Before
    public void start() throws Exception {
        server = FreshProcess.serve();
        jerry = RoomUser.join("13800000002", "jerry123", "20001", true);
    }

    @After
    public void stop() {
        RoomUser.leaveAll();
        server.stop();
    }

    @Test
    public void aHitCostsGoldAndShowsTheDrawUntilTheGoldRunsOut() throws Exception {
        State.User account = server.state.users.get(jerry.uid);
        // The gold is captured before any hit, so the cost can be checked as a difference.
        long gold = account.gold;
        LiveActivity room = LiveRoom.open("20001", "10001", "Lily");
        room.findViewById(R.id.live_act).performClick();
        ShadowLooper.idleMainLooper();
        GridView games = (GridView) room.actFragment.getView().findViewById(R.id.act2live_classifyAct_gridView);
        // Position 1 of the games grid opens FirstHitEggDialog, and its confirm leads to
        // HitEggDialog.
        games.performItemClick(games.getAdapter().getView(1, null, games), 1, 1);
        assertTrue(ShadowDialog.getLatestDialog() instanceof FirstHitEggDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        HitEggDialog eggs = (HitEggDialog) ShadowDialog.getLatestDialog();

        eggs.egg1View.performClick();
        // prizeValue turning non-null marks the server's answer to the hit.
        FreshProcess.until("hit answered", () -> eggs.prizeValue != null);
        // One hit costs 1000 gold on the server.
        assertEquals(gold - 1000, account.gold);
        String prize = eggs.giftText.getText().toString();
        int horns = MemberPrefs.getInstance(room).getChestHornCount(jerry.uid);
        // The assertion accepts either draw: 谢谢参与 with no horns kept, or 喇叭 x followed by the kept
        // horn count. The prize text is used as the failure message.
        assertTrue(prize, prize.equals("谢谢参与") ? horns == 0 : prize.equals("喇叭 x" + horns));

        // Advancing the main looper by one second lets the delayed AgainHitEggDialog appear.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again instanceof AgainHitEggDialog);
        again.findViewById(R.id.confirm).performClick();
        // Gold is set to 999, one below the 1000 a hit costs, so the next hit is refused and
        // nothing is charged.
        account.gold = 999;
        eggs.egg2View.performClick();
        FreshProcess.until("refused", () -> ShadowDialog.getLatestDialog() instanceof HitEggFailDialog);
        assertEquals(999, account.gold);
        // Confirming the fail dialog starts RechargeActivity from the room.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Intent recharge = shadowOf(room).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
    }
}
