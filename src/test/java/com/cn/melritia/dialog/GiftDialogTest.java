/*
 * Each test joins a user into room 20001, opens a LiveRoom with anchor 10001, and gets the gift
 * dialog through openGifts, which waits for the gifts and gold and then reopens the dialog.
 * Helpers pick a gift by id on the grid's first page and find the last chat line of type 5.
 * runStartedServices, also used by CarGiftDialogTest, runs the services the app started. The tests
 * then check what the dialog, the room's chat and views, the member prefs and the server's State
 * show after a gift, a refusal, free gifts and an opened chest.
 */
package com.cn.melritia.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.melritia.FreshProcess;
import com.cn.melritia.LiveRoom;
import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.RoomUser;
import com.cn.melritia.activity.LiveActivity;
import com.cn.melritia.activity.RechargeActivity;
import com.cn.melritia.entity.Gift;
import com.cn.melritia.entity.im.forsocket.MsgData;
import com.cn.melritia.util.MemberPrefs;
import com.cn.melritia.util.UserInfoPrefs;
import com.jj.mitao2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.MitaoServer;
import server.State;

/**
 * The room's gift dialog against stubs/server: the server's gifts, a paid gift that takes gold and
 * reaches the room's chat over the socket, a held gift given before gold with its animation, the
 * refusal when gold is short, free gifts, and a chest opened from the backpack.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftDialogTest {

    private MitaoServer server;
    private RoomUser user;
    private LiveActivity room;

    @Before
    public void start() throws Exception {
        server = FreshProcess.serve();
    }

    @After
    public void stop() {
        RoomUser.leaveAll();
        server.stop();
    }

    /** Runs the services the app asked for, as the system would start them. */
    @SuppressWarnings("unchecked")
    public static void runStartedServices() throws Exception {
        Intent intent;
        // The loop polls until no started service is left, so services started during another
        // service's startCommand are drained in the same call.
        while ((intent = shadowOf(MelritiaApplication.getInstance()).getNextStartedService()) != null) {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            // Each intent's class is loaded by name and built by Robolectric, then created and
            // given one start command with flags 0 and start id 1.
            Robolectric.buildService(type, intent).create().startCommand(0, 1);
        }
    }

    /** Enters the room as the user and opens the gift dialog once its gifts and the user's gold are in. */
    private GiftDialog openGifts(String mobile, String password) throws Exception {
        user = RoomUser.join(mobile, password, "20001", true);
        room = LiveRoom.open("20001", "10001", "Lily");
        // Services started when the room opens are run before the gift button is first tapped.
        runStartedServices();
        GiftDialog first = tapGiftButton();
        // noGifts false and a positive newGold mean both the gift list and the gold have arrived;
        // the first dialog is then dropped, and a fresh one built with both in place is returned.
        FreshProcess.until("gifts and gold", () -> !first.noGifts && UserInfoPrefs.getInstance(room).getLong("newGold") > 0);
        first.dismiss();
        return tapGiftButton();
    }

    private GiftDialog tapGiftButton() {
        room.chatFragment.getView().findViewById(R.id.chat_btn_gift).performClick();
        // Running the main looper lets the dialog show, so getLatestDialog returns it.
        ShadowLooper.idleMainLooper();
        return (GiftDialog) ShadowDialog.getLatestDialog();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Taps the gift in the first page of the grid. */
    private void pick(GiftDialog dialog, String giftId) {
        GridView grid = (GridView) ((ViewPager) dialog.findViewById(R.id.pager)).getChildAt(0).findViewById(R.id.gridView);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Gifts are matched by giftId rather than by position, so the grid's order does not
            // matter; an id that is not on the first page fails the test.
            if (giftId.equals(((Gift) grid.getAdapter().getItem(i)).getGiftId())) {
                grid.performItemClick(grid.getChildAt(i), i, i);
                return;
            }
        }
        throw new AssertionError("no gift " + giftId);
    }

    /** The room's chat lines of gifts. */
    private MsgData lastGiftLine() {
        ListView chat = (ListView) room.chatFragment.getView().findViewById(R.id.listView);
        // The walk starts at the end, so the most recent line of type 5 is returned; null is
        // returned when there is none.
        for (int i = chat.getAdapter().getCount() - 1; i >= 0; i--) {
            MsgData line = (MsgData) chat.getAdapter().getItem(i);
            if (line.getType() == 5) {
                return line;
            }
        }
        return null;
    }

    @Test
    public void aGiftTakesGoldOrOneHeldAndReachesTheRoom() throws Exception {
        GiftDialog dialog = openGifts("13800000001", "tom123");
        // Tom starts with 8800 gold, and the dialog lists 7 gifts.
        assertEquals("8800金币", text(dialog.findViewById(R.id.live_dialog_cVolume)));
        assertEquals(7, dialog.gifts.size());

        pick(dialog, "102");
        dialog.findViewById(R.id.live_dialog_give).performClick();
        // Gift 102 costs 100: 8800 becomes 8700 both on screen and on the server.
        FreshProcess.until("the gift given", () -> "8700金币".equals(text(dialog.findViewById(R.id.live_dialog_cVolume))));
        assertEquals("送礼成功", ShadowToast.getTextOfLatestToast());
        FreshProcess.until("the gift in the room", () -> lastGiftLine() != null);
        assertEquals("102", lastGiftLine().getGift().getGiftId());
        // The chat line carries Tom's uid and gift 102, so it is the room's copy of his gift.
        assertEquals(user.uid, lastGiftLine().getUid());
        State.User tom = server.state.users.get(user.uid);
        assertEquals(8700, tom.gold);
        assertEquals(41100, server.state.users.get("10001").received);

        // Tom holds three of gift 1: one of them goes, and its frame animation plays in the room.
        pick(dialog, "1");
        dialog.findViewById(R.id.live_dialog_give).performClick();
        ImageView top = (ImageView) room.actShowFragment.getView().findViewById(R.id.gift_carousel_imageTop);
        FreshProcess.until("gift 1 in the room", () -> top.getVisibility() == View.VISIBLE);
        // A running AnimationDrawable shows that the gift's frame animation started.
        assertTrue(((AnimationDrawable) top.getDrawable()).isRunning());
        // Tom's held count of gift 1 goes from three to two while his gold stays at 8700, so the
        // held gift was used instead of gold.
        FreshProcess.until("one held gift used", () -> MemberPrefs.getInstance(room).getGiftCount(user.uid, "1") == 2);
        assertEquals(8700, tom.gold);
    }

    @Test
    public void tooLittleGoldIsRefusedAndRechargeIsOffered() throws Exception {
        GiftDialog dialog = openGifts("13800000002", "jerry123");
        // Jerry has 1200 gold, less than gift 103 costs; both the dialog and the server keep 1200.
        pick(dialog, "103");
        dialog.findViewById(R.id.live_dialog_give).performClick();
        FreshProcess.until("the refusal", () -> "金币不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1200金币", text(dialog.findViewById(R.id.live_dialog_cVolume)));
        assertEquals(1200, server.state.users.get(user.uid).gold);

        dialog.findViewById(R.id.live_dialog_recharge).performClick();
        Intent recharge = shadowOf(MelritiaApplication.getInstance()).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        // The recharge intent carries the current gold, 1200, in its gold extra.
        assertEquals(1200, recharge.getLongExtra("gold", 0));
    }

    @Test
    public void freeGiftsAreGivenWhileTheyLast() throws Exception {
        // The free count is set on the server before Tom opens the dialog, so maxCount starts at
        // 1.
        server.state.users.get("30001").freeGifts = 1;
        GiftDialog dialog = openGifts("13800000001", "tom123");
        assertEquals(1, dialog.maxCount);
        pick(dialog, "");
        dialog.findViewById(R.id.live_dialog_give).performClick();
        // Giving the free gift brings maxCount down to 0.
        FreshProcess.until("the free gift given", () -> dialog.maxCount == 0);
        FreshProcess.until("the free gift in the room", () -> lastGiftLine() != null);
        assertEquals("", lastGiftLine().getGift().getGiftId());

        // The second tap is checked right after the click, with no wait; the refusal toast is
        // shown, and the server's count stays at 0.
        dialog.findViewById(R.id.live_dialog_give).performClick();
        assertEquals("免费礼物已送完", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.state.users.get(user.uid).freeGifts);
    }

    @Test
    public void aChestFromTheBackpackIsOpenedWithAKey() throws Exception {
        GiftDialog dialog = openGifts("13800000001", "tom123");
        dialog.findViewById(R.id.giftDialog_tab_backpack).performClick();
        // Switching tabs loads the backpack, which should hold three tools; the third cell, index
        // 2, shows a count.
        FreshProcess.until("the backpack", () -> dialog.tools.size() == 3);
        ShadowLooper.idleMainLooper();
        GridView grid = (GridView) ((ViewPager) dialog.findViewById(R.id.backpack_pager)).getChildAt(0).findViewById(R.id.gridView);
        assertEquals(View.VISIBLE, grid.getChildAt(2).findViewById(R.id.live_dialog_gv_item_count).getVisibility());
        // Tapping index 2 asks whether to open the chest, and confirming opens it.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        FreshProcess.until("the chest question", () -> ShadowDialog.getLatestDialog() instanceof AskOpenChestDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        FreshProcess.until("the chest opened", () -> "宝箱已打开".equals(ShadowToast.getTextOfLatestToast()));
        // Afterwards the server holds 1 of tool 5 and 0 of tool 4, and gold stays at 8800, so
        // opening the chest costs no gold.
        assertEquals(1, (int) server.state.tools(user.uid).get(5));
        assertEquals(0, (int) server.state.tools(user.uid).get(4));
        assertTrue(server.state.users.get(user.uid).gold == 8800);
    }
}
