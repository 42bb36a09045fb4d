/*
 * Checks the live room's activities tab against a stub server. A horn sent from the tab is
 * broadcast to every room and costs gold until too little remains, after which a fail dialog leads
 * to recharge. Peaches belong to each gift giver in the room, two to a giver, and each can be
 * picked once. The picks persist on the server across a reload of the list. `openTab` sets the
 * `tab` field that the helpers read, so it must run before them.
 */
package com.cn.melritia.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.cn.bravatix.pulltorefresh.PullToRefreshGridView;
import com.cn.melritia.FreshProcess;
import com.cn.melritia.LiveRoom;
import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.RoomUser;
import com.cn.melritia.activity.LiveActivity;
import com.cn.melritia.activity.RechargeActivity;
import com.cn.melritia.dialog.HornFailDialog;
import com.cn.melritia.entity.GamePeachVo;
import com.cn.melritia.entity.im.forsocket.MsgData;
import com.jj.mitao2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.MitaoServer;
import server.State;

/**
 * The room's activities tab against stubs/server: a horn reaches every room and costs gold until
 * there is too little; peaches of the room's givers are picked once each.
 */
@RunWith(RobolectricTestRunner.class)
public class Act2LiveFragmentTest {

    private MitaoServer server;
    private Act2LiveFragment tab;

    @Before
    public void start() throws Exception {
        server = FreshProcess.serve();
    }

    @After
    public void stop() {
        RoomUser.leaveAll();
        server.stop();
    }

    private RoomUser join(String mobile, String password, boolean appUser) throws Exception {
        // Joins room 20001, the room `openTab` opens as Lily's.
        return RoomUser.join(mobile, password, "20001", appUser);
    }

    private LiveActivity openTab() throws Exception {
        LiveActivity room = LiveRoom.open("20001", "10001", "Lily");
        room.findViewById(R.id.live_act).performClick();
        // The fragment attaches through posted work, so the looper runs before `actFragment` is
        // read.
        ShadowLooper.idleMainLooper();
        tab = room.actFragment;
        return room;
    }

    /**
     * Types the text into the tab's input and taps send.
     */
    private void sendHorn(String text) {
        ((EditText) tab.getView().findViewById(R.id.chat_et_sendmessage)).setText(text);
        tab.getView().findViewById(R.id.chat_btn_send).performClick();
    }

    @Test
    public void aHornReachesEveryRoomWhileTheGoldLasts() throws Exception {
        RoomUser tom = join("13800000001", "tom123", true);
        // Jerry joins another room, so hearing two horns proves the horn left Lily's room.
        RoomUser.join("13800000002", "jerry123", "20002", false);
        State.User account = server.state.users.get(tom.uid);
        account.gold = 15000;
        List<MsgData> heard = new ArrayList<>();
        // Only type-12 socket messages, the horns, are counted from the in-process
        // "socket.get.msg" broadcasts.
        MelritiaApplication.getInstance().registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                MsgData msg = (MsgData) intent.getSerializableExtra("msg");
                if (msg != null && msg.getType() == 12) {
                    heard.add(msg);
                }
            }
        }, new IntentFilter("socket.get.msg"));
        LiveActivity room = openTab();
        GridView games = (GridView) tab.getView().findViewById(R.id.act2live_classifyAct_gridView);
        // The first game in the grid opens the horn input.
        games.performItemClick(games.getAdapter().getView(0, null, games), 0, 0);
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.act2live_classifyAct_horn_layout).getVisibility());

        sendHorn("大家好");
        FreshProcess.until("horn heard here and in Rose's room", () -> heard.size() == 2);
        assertEquals("大家好", heard.get(0).getContent());
        assertEquals("Tom", heard.get(0).getNickname());
        FreshProcess.until("the horn's answer", () -> "喇叭发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // One horn takes 10000 of the 15000 gold, leaving 5000.
        assertEquals(5000, account.gold);

        sendHorn("再来一次");
        // The remaining 5000 is too little for another horn, so the fail dialog appears and no
        // gold is taken.
        FreshProcess.until("horn refused", () -> ShadowDialog.getLatestDialog() instanceof HornFailDialog);
        assertEquals(5000, account.gold);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // Confirming the fail dialog sends the user to recharge.
        assertEquals(RechargeActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
    }

    /** What the tab holds of the giver's two peaches: "y" once picked. */
    private String plucked(int row) {
        // Each giver has two peaches, and their flags are joined. For example, "nn" means neither
        // is picked and "yn" means only the first is.
        List<GamePeachVo> peaches = tab.peachUsers.get(row).getGamePeachVoList();
        return peaches.get(0).getIsHavePluck() + peaches.get(1).getIsHavePluck();
    }

    @Test
    public void ripePeachesArePickedOnce() throws Exception {
        // Tom is only a giver, and Jerry is the app's user who picks.
        RoomUser tom = join("13800000001", "tom123", false);
        join("13800000002", "jerry123", true);
        // A single gift is enough to make Tom a giver with peaches.
        LiveRoom.give(tom, "10001", "20001", "103", 1);
        LiveActivity room = openTab();
        // This broadcast makes the tab reload the peach list from the server.
        room.sendBroadcast(new Intent("com.cn.update.peach.list"));
        FreshProcess.until("peach trees", () -> tab.peachUsers.size() == 1);
        assertEquals("Tom", tab.peachUsers.get(0).getPeachUserNickName());
        assertEquals("nn", plucked(0));

        GridView trees = ((PullToRefreshGridView) tab.getView().findViewById(R.id.gridView)).getRefreshableView();
        trees.performItemClick(null, 0, 0);
        FreshProcess.until("first peach picked", () -> plucked(0).equals("yn"));
        // Clearing the list first lets the wait detect the reload, so the flags read afterwards
        // come from the server.
        tab.peachUsers.clear();
        room.sendBroadcast(new Intent("com.cn.update.peach.list"));
        FreshProcess.until("trees reloaded", () -> tab.peachUsers.size() == 1);
        assertEquals("yn", plucked(0));

        // The next tap picks the second peach rather than the first again.
        trees.performItemClick(null, 0, 0);
        FreshProcess.until("second peach picked", () -> plucked(0).equals("yy"));
    }
}
