/*
 * Checks red packets in Lily's room 20001 against a stub server, with Tom as the app's user.
 * Packets are sent either through the chat bar's pay dialog or directly over ApiClient, and reach
 * the room as chat tips of message type 8. Tapping a tip, or the auto-opened dialog, grabs a
 * share, and the test compares server gold with what the dialogs show. The histories are reached
 * from the pay dialog's links and open on the current year. Tests that grab or send over the
 * socket wait for `room.connected` first, so the tips are not missed.
 */
package com.cn.melritia.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.jalletor.dialog.BaseRedpacketDialog;
import com.cn.jalletor.dialog.RankNoDialog;
import com.cn.jalletor.dialog.RankYesDialog;
import com.cn.jalletor.dialog.RedPacketOpenDialog;
import com.cn.jalletor.dialog.SendRedpacketDialog;
import com.cn.jalletor.entity.RedpacketSendVo;
import com.cn.melritia.FreshProcess;
import com.cn.melritia.LiveRoom;
import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.Reply;
import com.cn.melritia.RoomUser;
import com.cn.melritia.activity.LiveActivity;
import com.cn.melritia.entity.im.forsocket.MsgData;
import com.cn.melritia.manager.ApiClient;
import com.jj.mitao2.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.Year;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.Call;
import server.MitaoServer;
import server.State;

/**
 * Red packets in Lily's room against stubs/server, with Tom as the app's user: sending from the
 * chat bar, opening another user's packet from its tip, and the yearly histories.
 */
@RunWith(RobolectricTestRunner.class)
public class RedpacketDialogControllerTest {

    private MitaoServer server;
    private RoomUser tom;

    @Before
    public void start() throws Exception {
        server = FreshProcess.serve();
        // Tom is the app's logged-in user, so his gold is what the pay dialog's balance shows.
        tom = RoomUser.join("13800000001", "tom123", "20001", true);
    }

    @After
    public void stop() {
        RoomUser.leaveAll();
        server.stop();
    }

    /**
     * Jerry, joined to another room: his socket broadcasts in this same process, and in Lily's room
     * it would feed the app a second copy of every message.
     */
    private RoomUser jerry() throws Exception {
        return RoomUser.join("13800000002", "jerry123", "20002", false);
    }

    /** A packet sent into Lily's room over the app's ApiClient; the server's answer. */
    private String send(RoomUser from, int shares, long gold) throws Exception {
        // `amount` carries the number of shares and `message` carries the gold. For example,
        // `send(jerry, 3, 300)` sets them to "3" and "300".
        RedpacketSendVo vo = new RedpacketSendVo();
        vo.amount = shares + "";
        vo.message = gold + "";
        Reply reply = new Reply();
        ApiClient.getInstance(MelritiaApplication.getInstance()).sendRedpacket(from.uid, "10001", "20001", from.sessionId, vo, reply);
        // Blocks until the API callback delivers the server's raw JSON answer.
        return reply.await();
    }

    /** The rows of the room's red-packet tips. */
    private static List<Integer> tips(ListView list) {
        List<Integer> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Type 8 marks a red-packet tip, and other chat lines are skipped. The returned values
            // are adapter positions.
            if (((MsgData) list.getAdapter().getItem(i)).getType() == 8) {
                rows.add(i);
            }
        }
        return rows;
    }

    private static String packetId(ListView list, int row) {
        // `row` counts among the tips only, so 0 is the first tip even when chat lines come before
        // it.
        return ((MsgData) list.getAdapter().getItem(tips(list).get(row))).getRedPacketsId();
    }

    private String grab(RoomUser by, String packetId) throws Exception {
        Reply reply = new Reply();
        ApiClient.getInstance(MelritiaApplication.getInstance()).grabRedpacket(by.uid, by.sessionId, packetId, reply);
        // Returns the grabbed share read from field "d" of the answer's `redpacketreceivevo`.
        return new JSONObject(reply.await()).getJSONObject("redpacketreceivevo").getString("d");
    }

    /** A history dialog from the pay dialog's link: it opens on this year, the last its year picker offers, with its records. */
    private BaseRedpacketDialog history(LiveActivity room, int link) throws Exception {
        // The history links live in the pay dialog, so it is opened first with Tom's current
        // server gold.
        payDialog(room, server.state.users.get(tom.uid).gold).findViewById(link).performClick();
        BaseRedpacketDialog history = (BaseRedpacketDialog) ShadowDialog.getLatestDialog();
        assertEquals(Year.now() + "年", text(history, R.id.red_packets_history_year));
        FreshProcess.until("the year's records", () -> history.listView.getAdapter().getCount() > 0);
        history.findViewById(R.id.red_packets_history_year).performClick();
        ListAdapter years = ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.red_packets_listView)).getAdapter();
        // The year picker lists 2016 through the current year in ascending order.
        assertEquals("2016", years.getItem(0));
        assertEquals(Year.now() + "", years.getItem(years.getCount() - 1));
        // Closing the picker leaves the history dialog as the one returned and shown.
        ShadowDialog.getLatestDialog().dismiss();
        return history;
    }

    private static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The room's pay dialog from the chat bar's red-packet button, with the gold that a login's user-info fetch stored. */
    private SendRedpacketDialog payDialog(LiveActivity room, long gold) throws Exception {
        // This broadcast makes the app refetch the user's info, which stores the gold the pay
        // dialog reads as its balance.
        room.sendBroadcast(new Intent("com.cn.melritia.broadcast.get.user.info"));
        room.findViewById(R.id.chat_btn_redPackets).performClick();
        SendRedpacketDialog pay = (SendRedpacketDialog) ShadowDialog.getLatestDialog();
        // Waits until the balance equals `gold`, since the fetch answers asynchronously.
        FreshProcess.until("the balance", () -> pay.getBalance() == gold);
        return pay;
    }

    @Test
    public void aPacketSentFromTheChatBarTakesTheGoldAndReachesTheRoomAsATip() throws Exception {
        State.User account = server.state.users.get(tom.uid);
        LiveActivity room = LiveRoom.open("20001", "10001", "Lily");
        // Tom's starting gold is 8800, as the later assertions show.
        SendRedpacketDialog pay = payDialog(room, account.gold);

        ((EditText) pay.findViewById(R.id.red_packets_send_count)).setText("3");
        ((EditText) pay.findViewById(R.id.red_packets_send_money)).setText("9000");
        pay.findViewById(R.id.red_packets_send_btn).performClick();
        // A request for 9000 exceeds the 8800 balance, so it is refused with the balance hint and
        // no gold is taken.
        assertEquals(room.getString(R.string.red_packets_send_balance_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(8800, account.gold);

        ((EditText) pay.findViewById(R.id.red_packets_send_money)).setText("300");
        pay.findViewById(R.id.red_packets_send_btn).performClick();
        // The pay dialog closes only after a successful send.
        FreshProcess.until("sent", () -> !pay.isShowing());
        // Sending 300 of 8800 leaves 8500, both on the server and in the dialog's balance.
        assertEquals(8500, account.gold);
        assertEquals(8500, pay.getBalance());

        ListView list = (ListView) room.findViewById(R.id.listView);
        FreshProcess.until("the tip in the list", () -> tips(list).size() == 1);
        int position = tips(list).get(0);
        assertEquals(tom.uid, ((MsgData) list.getAdapter().getItem(position)).getUid());
        // The sender's own tip uses the "send" layout, starting with "我" (me).
        assertTrue(text(list.getAdapter().getView(position, null, list), R.id.chat_lv_item_redPackets_content_send).startsWith("我"));
        // Tom's own packet ends with its open dialog showing his name.
        assertTrue(ShadowDialog.getLatestDialog() instanceof RedPacketOpenDialog);
        assertEquals("Tom", text(ShadowDialog.getLatestDialog(), R.id.red_packets_name));
    }

    @Test
    public void anotherUsersTipOpensToTheServersShareAndASecondOpenIsAnsweredAlreadyTaken() throws Exception {
        RoomUser jerry = jerry();
        State.User account = server.state.users.get(tom.uid);
        LiveActivity room = LiveRoom.open("20001", "10001", "Lily");
        // Waiting for the socket connection ensures Jerry's packet reaches the room as a tip.
        FreshProcess.until("room joined", () -> room.connected);
        // A result status `a` of 0 is the success answer.
        assertEquals(0, new JSONObject(send(jerry, 3, 300)).getJSONObject("result").getInt("a"));

        // Another user's packet arriving over the socket opens the open dialog by itself.
        FreshProcess.until("the open dialog", () -> ShadowDialog.getLatestDialog() instanceof RedPacketOpenDialog);
        Dialog open = ShadowDialog.getLatestDialog();
        assertEquals("Jerry", text(open, R.id.red_packets_name));
        ListView list = (ListView) room.findViewById(R.id.listView);
        int position = tips(list).get(0);
        assertTrue(text(list.getAdapter().getView(position, null, list), R.id.chat_lv_item_redPackets_content_recevice).startsWith("Jerry"));
        open.findViewById(R.id.red_packets_open).performClick();
        // Advancing the main looper by one second lets the delayed switch from the open dialog to
        // the rank dialog run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        FreshProcess.until("the share", () -> ShadowDialog.getLatestDialog() instanceof RankYesDialog);
        Dialog rank = ShadowDialog.getLatestDialog();
        long share = Long.parseLong(text(rank, R.id.red_packets_money));
        // The share shown in the rank dialog is exactly the gold added to Tom's 8800.
        assertEquals(8800 + share, account.gold);
        ListView takers = (ListView) rank.findViewById(R.id.red_packets_listView);
        FreshProcess.until("the rank", () -> takers.getAdapter().getCount() == 1);
        assertEquals(share + "金币", text(rank, R.id.red_packets_item_money));

        rank.findViewById(R.id.red_packets_back).performClick();
        // Tapping the same tip again brings the already-taken answer and toast, and Tom's gold
        // stays unchanged.
        list.performItemClick(null, position, position);
        FreshProcess.until("the answer", () -> ShadowDialog.getLatestDialog() instanceof RankNoDialog);
        assertEquals(room.getString(R.string.red_packets_toast_receiver_6004_6003), ShadowToast.getTextOfLatestToast());
        assertEquals(8800 + share, account.gold);
    }

    @Test
    public void theHistoriesOfThisYearListTheSentPacketWithItsTakenCountAndTheShareTaken() throws Exception {
        RoomUser jerry = jerry();
        LiveActivity room = LiveRoom.open("20001", "10001", "Lily");
        FreshProcess.until("room joined", () -> room.connected);
        ListView list = (ListView) room.findViewById(R.id.listView);
        // Tom sends 300 gold in 3 shares, and Jerry grabs one, so the sent history later reads
        // "1/3个".
        send(tom, 3, 300);
        FreshProcess.until("Tom's tip", () -> tips(list).size() == 1);
        grab(jerry, packetId(list, 0));
        // Jerry sends 100 in 2 shares, and Tom's grab records the share for the received history.
        send(jerry, 2, 100);
        FreshProcess.until("Jerry's tip", () -> tips(list).size() == 2);
        String share = grab(tom, packetId(list, 1));
        // Grabbing and tips may stack several dialogs, and all are closed so the pay dialog opens
        // cleanly.
        while (ShadowDialog.getLatestDialog().isShowing()) {
            ShadowDialog.getLatestDialog().dismiss();
        }

        BaseRedpacketDialog sent = history(room, R.id.red_packets_send_history);
        assertEquals(1, sent.listView.getAdapter().getCount());
        View row = sent.listView.getAdapter().getView(0, null, sent.listView);
        assertEquals("300金币", text(row, R.id.red_packets_item_money));
        assertEquals("1/3个", text(row, R.id.red_packets_item_total));
        // The row's time is today's date followed by hours and minutes.
        assertTrue(text(row, R.id.red_packets_item_time).matches(LocalDate.now() + " \\d\\d:\\d\\d"));
        // The total is the sum of the year's sent packets, here the single 300.
        assertEquals("300", text(sent, R.id.red_packets_totalMoney));
        sent.findViewById(R.id.red_packets_back).performClick();

        BaseRedpacketDialog received = history(room, R.id.red_packets_receive_history);
        assertEquals(1, received.listView.getAdapter().getCount());
        row = received.listView.getAdapter().getView(0, null, received.listView);
        assertEquals("Jerry", text(row, R.id.red_packets_item_name));
        assertEquals(share + "金币", text(row, R.id.red_packets_item_money));
        // Tom received only one share, so the received total equals it.
        assertEquals(share, text(received, R.id.red_packets_totalMoney));
    }

    @Test
    public void aSentHistoryAnswerWithoutItsPageShowsTheReloadView() throws Exception {
        // Replaces the server's U36 handler with a bare ok answer that carries no page. The sent
        // history then shows its reload view instead of records.
        server.register("U36", call -> Call.ok());
        LiveActivity room = LiveRoom.open("20001", "10001", "Lily");
        payDialog(room, server.state.users.get(tom.uid).gold).findViewById(R.id.red_packets_send_history).performClick();
        Dialog sent = ShadowDialog.getLatestDialog();
        FreshProcess.until("the reload view", () -> sent.findViewById(R.id.red_packets_reload).getVisibility() == View.VISIBLE);
    }
}
