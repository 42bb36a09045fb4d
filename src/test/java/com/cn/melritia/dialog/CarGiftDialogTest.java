/*
 * Joins a user into room 20001, opens a LiveRoom for anchor 10001, and opens the car dialog twice:
 * first so the car list and the user's gold are loaded, then again so the dialog shows them.
 * Helpers read a car's state label from the grid, and tap a car, press a button in the dialog that
 * opens, and wait for the matching toast and a new car list. Each test then compares the dialog's
 * labels with the server's State.User fields.
 */
package com.cn.melritia.dialog;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.melritia.FreshProcess;
import com.cn.melritia.LiveRoom;
import com.cn.melritia.RoomUser;
import com.cn.melritia.activity.LiveActivity;
import com.cn.melritia.util.UserInfoPrefs;
import com.jj.mitao2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.MitaoServer;
import server.State;

/**
 * The room's car dialog against stubs/server: the shop with the user's state of each car, then
 * buying, enabling, parking and cancelling the use of a car, each changing what the server reports.
 */
@RunWith(RobolectricTestRunner.class)
public class CarGiftDialogTest {

    private MitaoServer server;
    private RoomUser user;
    private CarGiftDialog dialog;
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

    private GridView grid() {
        // Pending main-looper work runs first, so the pager's first page and its grid exist.
        ShadowLooper.idleMainLooper();
        return (GridView) ((ViewPager) dialog.findViewById(R.id.pager)).getChildAt(0).findViewById(R.id.gridView);
    }

    /** The state label of the car in the grid, once the server's list is back in the dialog. */
    private String state(int position) {
        GridView grid = grid();
        // The adapter builds a fresh view for the position instead of reading an on-screen child,
        // so the label reflects the current car list.
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.car_gv_item_state)).getText().toString();
    }

    /** Taps the car, confirms (or cancels) the dialog it opens, and waits for the list the server reports next. */
    private void tap(int position, int button, String toast) throws Exception {
        // The old list is kept so the wait can spot the server's reply by identity: a new list
        // object replaces dialog.cars, even when its contents are equal.
        List before = dialog.cars;
        GridView grid = grid();
        grid.performItemClick(grid.getChildAt(position), position, position);
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        FreshProcess.until(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
        // Services started by the tap are run by hand through GiftDialogTest, as the system would
        // run them.
        GiftDialogTest.runStartedServices();
        FreshProcess.until("the cars again", () -> dialog.cars != before);
    }

    /** Enters the room as the user and opens the car dialog with the cars the server reports. */
    private void openCars(String mobile, String password) throws Exception {
        user = RoomUser.join(mobile, password, "20001", true);
        room = LiveRoom.open("20001", "10001", "Lily");
        room.chatFragment.getView().findViewById(R.id.chat_btn_car).performClick();
        ShadowLooper.idleMainLooper();
        dialog = (CarGiftDialog) ShadowDialog.getLatestDialog();
        // Tapping live_dialog_load_fail and running the started services together bring in the
        // cars; the wait needs both two cars and a positive newGold.
        dialog.findViewById(R.id.live_dialog_load_fail).performClick();
        GiftDialogTest.runStartedServices();
        FreshProcess.until("the cars and the gold", () -> dialog.cars.size() == 2
                && UserInfoPrefs.getInstance(room).getLong("newGold") > 0);
        // The first dialog is dismissed and the button tapped again, so the dialog the tests use
        // is built with the cars and gold already in.
        dialog.dismiss();
        room.chatFragment.getView().findViewById(R.id.chat_btn_car).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aCarIsBoughtEnabledParkedAndItsUseCancelled() throws Exception {
        openCars("13800000001", "tom123");
        // Tom starts with 8800 gold; buying car 0 leaves 6800, so car 0 costs 2000.
        assertEquals("8800金币", ((TextView) dialog.findViewById(R.id.live_dialog_cVolume)).getText().toString());
        assertEquals("未拥有", state(0));

        tap(0, R.id.confirm, "购买成功");
        assertEquals("6800金币", ((TextView) dialog.findViewById(R.id.live_dialog_cVolume)).getText().toString());
        assertEquals("未启用", state(0));
        // A second confirm on the same owned car puts it to use, and the server's carId for Tom
        // becomes 2.
        tap(0, R.id.confirm, "使用成功");
        assertEquals("使用中", state(0));
        State.User tom = server.state.users.get(user.uid);
        assertEquals(2, tom.carId);

        ListView spaces = (ListView) room.actShowFragment.getView().findViewById(R.id.act_park_listView);
        // Item 1 of the parking list is tapped, and the wait rebuilds row 1 until it shows Tom's
        // name.
        spaces.performItemClick(null, 1, 1);
        FreshProcess.until("parked", () -> {
            View row = spaces.getAdapter().getView(1, null, spaces);
            return "Tom".equals(((TextView) row.findViewById(R.id.act_grab_spaces_username)).getText().toString());
        });
        // Pressing cancel in the dialog the owned car opens cancels its use: carId drops to 0, and
        // gold stays at 6800, so nothing is refunded.
        tap(0, R.id.cancel, "已取消使用");
        assertEquals("未使用", state(0));
        assertEquals(0, tom.carId);
        assertEquals(6800, tom.gold);
    }

    @Test
    public void aUserBelowTheParkingLevelIsAskedToLevelUp() throws Exception {
        openCars("13800000002", "jerry123");
        dialog.dismiss();
        // Level 2 is set on the server only after the cars have loaded, so the park request is
        // judged on that level; the test expects LevelAskDialog.
        server.state.users.get(user.uid).level = 2;
        ListView spaces = (ListView) room.actShowFragment.getView().findViewById(R.id.act_park_listView);
        spaces.performItemClick(null, 1, 1);
        FreshProcess.until("the level prompt", () -> ShadowDialog.getLatestDialog() instanceof LevelAskDialog);
    }

    @Test
    public void aCarDearerThanTheGoldIsRefused() throws Exception {
        openCars("13800000002", "jerry123");
        GridView grid = grid();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // Jerry has 1200 gold, below the 2000 that car 0 costs, so the server refuses, and the
        // dialog, the server's gold and the car's state label all stay unchanged.
        FreshProcess.until("the refusal", () -> "金币不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1200金币", ((TextView) dialog.findViewById(R.id.live_dialog_cVolume)).getText().toString());
        assertEquals(1200, server.state.users.get(user.uid).gold);
        assertEquals("未拥有", state(0));
    }
}
