/*
 * Exercises the live room's viewer list end to end. RoomUser logs extra accounts into room 20001
 * over the socket, LiveRoom opens the room for anchor 10001, and the test then works the
 * Viewer2LiveFragment's adapter rows directly. Each row action goes through act, which builds the
 * row, clicks one of its buttons and confirms the dialog. The server answers asynchronously with a
 * toast, so every check polls with FreshProcess.until before asserting on viewerMap, managerMap or
 * the list. RoomUser.leaveAll runs before server.stop, so the joined users leave while the server
 * is still up.
 */
package com.cn.melritia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.bravatix.pulltorefresh.PullToRefreshListView;
import com.cn.melritia.FreshProcess;
import com.cn.melritia.LiveRoom;
import com.cn.melritia.RoomUser;
import com.cn.melritia.activity.LiveActivity;
import com.cn.melritia.entity.OnlineUserInfo;
import com.cn.melritia.entity.im.forsocket.MsgData;
import com.jj.mitao2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.MitaoServer;

/**
 * The viewer tab of the room against stubs/server: the users joined over the socket, a room
 * manager's gag and kick through the row buttons and OperateRoomDialog, the anchor making a room
 * manager, and chat with a viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class Viewer2LiveFragmentTest {

    private MitaoServer server;
    private LiveActivity room;
    private Viewer2LiveFragment viewers;

    @Before
    public void start() throws Exception {
        server = FreshProcess.serve();
    }

    @After
    public void stop() {
        RoomUser.leaveAll();
        server.stop();
    }

    /**
     * Every user joins the same room 20001 that openViewerTab opens, and appUser is passed
     * straight to RoomUser.join.
     */
    private RoomUser join(String mobile, String password, boolean appUser) throws Exception {
        return RoomUser.join(mobile, password, "20001", appUser);
    }

    /** Enters the room (which loads its viewers once joined) and opens the viewer tab. */
    private void openViewerTab(int rows) throws Exception {
        room = LiveRoom.open("20001", "10001", "Lily");
        room.findViewById(R.id.live_viewer).performClick();
        viewers = room.viewerFragment;
        // rows counts the anchor's own row as well, so the first test expects 3: anchor 10001 at
        // row 0 plus two joined users.
        FreshProcess.until(rows + " viewers", () -> viewers.adapter != null && viewers.adapter.getCount() == rows);
    }

    private ListView list() {
        return ((PullToRefreshListView) viewers.getView().findViewById(R.id.listView)).getRefreshableView();
    }

    /** Taps a button of the row (built as the list builds it) and confirms the dialog it opens. */
    private void act(int row, int button) {
        // Passing null as convertView makes the adapter inflate a fresh row for that position, so
        // the click reaches the listeners bound for it rather than those of a recycled view.
        View view = viewers.adapter.getView(row, null, list());
        view.findViewById(button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
    }

    @Test
    public void aManagerGagsAndKicksAViewer() throws Exception {
        RoomUser tom = join("13800000001", "tom123", true);
        RoomUser jerry = join("13800000002", "jerry123", false);
        openViewerTab(3);
        // The tab label carries the count, and these asserts fix the row order for this test:
        // anchor at 0, Tom at 1, Jerry at 2.
        assertEquals("观众 3", ((TextView) room.findViewById(R.id.live_viewer)).getText().toString());
        assertEquals("10001", viewers.viewers.get(0).getUid());
        OnlineUserInfo jerryRow = viewers.viewers.get(2);
        assertEquals(jerry.uid, jerryRow.getUid());
        assertEquals(tom.uid, viewers.viewers.get(1).getUid());

        act(2, R.id.live_viewer_lv_item_gag);
        FreshProcess.until("gag answered", () -> "禁言成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(viewers.viewerMap.containsKey(jerry.uid));
        // Listening starts before jerry speaks, so the broadcast his chat triggers cannot be
        // missed.
        List<Intent> sent = FreshProcess.listen("socket.send.msg");
        jerry.say("20001", "hello");
        FreshProcess.until("chat answered", () -> !sent.isEmpty());
        assertEquals(5012, sent.get(0).getIntExtra("state", 0));

        List<Intent> heard = FreshProcess.listen("socket.get.msg");
        act(2, R.id.live_viewer_lv_item_kick);
        FreshProcess.until("kick answered", () -> "踢出成功".equals(ShadowToast.getTextOfLatestToast()));
        // There are two separate waits. The toast confirms the kick to the acting user, and the
        // socket.get.msg broadcast carries the type 6 message naming jerry.
        FreshProcess.until("kick told", () -> !heard.isEmpty());
        MsgData kicked = (MsgData) heard.get(0).getSerializableExtra("msg");
        assertEquals(6, kicked.getType());
        assertEquals(jerry.uid, kicked.getChat2User().getUserId());
        // refresh(false) reloads the viewers from the server, and after the kick the list is
        // expected to hold 3 - 1 = 2 rows.
        viewers.refresh(false);
        FreshProcess.until("2 viewers", () -> viewers.adapter.getCount() == 2);
    }

    @Test
    public void aViewerWithoutRightsIsRefusedAndPicksWhomToChatWith() throws Exception {
        RoomUser tom = join("13800000001", "tom123", false);
        join("13800000002", "jerry123", true);
        openViewerTab(3);
        act(2, R.id.live_viewer_lv_item_gag);
        FreshProcess.until("gag refused", () -> "没有权限".equals(ShadowToast.getTextOfLatestToast()));
        // Row 2 is Tom here, as the chat label below shows, so the refused gag must leave his uid
        // out of viewerMap.
        assertFalse(viewers.viewerMap.containsKey(tom.uid));

        View row = viewers.adapter.getView(2, null, list());
        row.findViewById(R.id.live_viewer_lv_item_pChat).performClick();
        TextView chatTo = (TextView) room.chatFragment.getView().findViewById(R.id.chat_chat2user);
        assertEquals("Tom", chatTo.getText().toString());
        chatTo.performClick();
        ListView targets = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        assertEquals(2, targets.getAdapter().getCount());
        // The picker holds two entries, and picking entry 0 switches the label from Tom to 全部.
        targets.performItemClick(null, 0, 0);
        assertEquals("全部", chatTo.getText().toString());
    }

    @Test
    public void theAnchorMakesAViewerARoomManager() throws Exception {
        join("10001", "lily123", true);
        RoomUser jerry = join("13800000002", "jerry123", false);
        openViewerTab(2);
        act(1, R.id.live_viewer_lv_item_manage);
        FreshProcess.until("manager set", () -> "设为管理成功".equals(ShadowToast.getTextOfLatestToast()));
        // Row 1 is jerry here. managerMap gets his uid, and after a reload his row's type is
        // expected to be 3.
        assertTrue(viewers.managerMap.containsKey(jerry.uid));
        viewers.refresh(false);
        FreshProcess.until("the list again", () -> viewers.viewers.size() == 2 && viewers.viewers.get(1).getType() == 3);
    }
}
