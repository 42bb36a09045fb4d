/*
 * Drives private chat end to end against a fresh server, with the app signed in through
 * Screens.signedIn. A Peer opens its own IM socket as another user; its messages reach the app,
 * which keeps them for the inbox, lists the conversation in MessageInfoActivity and shows it in
 * ChatActivity, and the reply typed there is read back on the peer's socket. The stored-history
 * tests seed FriendDao and MessageDao directly instead and check order, separation by account, and
 * the list after a reply. In @After the app's SocketManager is disconnected before the server
 * stops.
 */
package com.cn.melritia.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.bravatix.pulltorefresh.PullToRefreshListView;
import com.cn.melritia.FreshProcess;
import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.MainActivity;
import com.cn.melritia.database.FriendDao;
import com.cn.melritia.database.MessageDao;
import com.cn.melritia.entity.im.forsocket.MsgData;
import com.cn.melritia.manager.socket.SocketManager;
import com.jj.mitao2.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import server.ImServer;
import server.MitaoServer;

/**
 * Private chat: a message from another device is kept for the inbox, opens in the chat screen
 * (where a third user's message does not show), and the reply typed there reaches that device.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    private MitaoServer server;
    private MelritiaApplication app;
    private MainActivity main;

    /** Another device signed in as uid: a plain IM connection (frames: LE length, gzipped JSON). */
    static class Peer implements Closeable {
        final Socket socket;
        final DataInputStream in;
        final String uid;
        final String token;

        Peer(MitaoServer server, String uid) throws Exception {
            // Connects to the IM port of the same server the app uses; the 10 s read timeout makes
            // read throw instead of hanging if the wanted frame never comes.
            socket = new Socket("127.0.0.1", server.imPort());
            socket.setSoTimeout(10000);
            in = new DataInputStream(socket.getInputStream());
            this.uid = uid;
            // The session is opened in server state directly, so this peer needs no HTTP login.
            String sessionId = server.state.openSession(server.state.users.get(uid));
            // Signs in on the IM channel with an empty token; the token in the 12000 reply is the
            // one every later chat frame carries.
            send(11000, new JSONObject().put("uid", uid).put("sessionId", sessionId).put("token", ""));
            token = read(12000).getString("token");
        }

        void send(int funId, JSONObject data) throws Exception {
            ImServer.writeFrame(socket.getOutputStream(), ImServer.frame(funId, 1, data));
        }

        /** A private text message to targetId, as the app sends one (11001). */
        void chat(String targetId, String content, String nickname, String userLevel, String anchorLevel) throws Exception {
            send(11001, new JSONObject().put("targetid", targetId).put("msgtype", 1).put("type", 1)
                    .put("content", content).put("token", token).put("user", new JSONObject().put("uid", uid)
                            .put("nickname", nickname).put("avatar", "").put("userLevel", userLevel).put("anchorLevel", anchorLevel).put("type", 2)));
        }

        /** The data of the next frame with this id. */
        JSONObject read(int funId) throws Exception {
            while (true) {
                JSONObject frame = ImServer.readFrame(in);
                // Frames with other ids are read and dropped, so a call waits through unwanted
                // pushes until its frame arrives or the timeout fires.
                if (frame.getInt("funID") == funId) {
                    return frame.getJSONObject("data");
                }
            }
        }

        public void close() throws IOException {
            socket.close();
        }
    }

    @Before
    public void signIn() throws Exception {
        server = FreshProcess.serve();
        app = MelritiaApplication.getInstance();
        main = Screens.signedIn("13800000001", "tom123", "Tom");
    }

    @After
    public void stop() {
        SocketManager.getInstance(app).disconnect();
        server.stop();
    }

    @Test
    public void messageFromAnotherDeviceShowsInInboxAndChatAndTheReplyReachesIt() throws Exception {
        // kept holds what FreshProcess.listen records for the "socket.get.msg" action;
        // Screens.heard looks in it for a 11002 message, the id under which an incoming chat
        // reaches a device.
        List<Intent> kept = FreshProcess.listen("socket.get.msg");
        try (Peer jerry = new Peer(server, "30002")) {
            // Jerry, 30002, writes to the signed-in user 30001.
            jerry.chat("30001", "Hi Tom", "Jerry", "V3", "S0");
            FreshProcess.until("message kept", () -> Screens.heard(kept, 11002));
            InboxActivity inbox = Screens.open(main, R.id.personal_info_inbox, InboxActivity.class);
            // The red point on the chat entry shows that the inbox knows of an unread message.
            assertEquals(View.VISIBLE, inbox.findViewById(R.id.inbox_chat_redPoint).getVisibility());

            MessageInfoActivity chats = Screens.open(inbox, R.id.inbox_chat_rLayout, MessageInfoActivity.class);
            Screens.settle();
            ListView rows = ((PullToRefreshListView) chats.findViewById(R.id.listView)).getRefreshableView();
            // Position 0 comes before the entries, so the one conversation, with Jerry, is at
            // position 1.
            assertEquals(2, rows.getCount());
            assertEquals("Jerry", Screens.text(rows, 1, R.id.inbox_lv_item_nickname));
            assertEquals("Hi Tom", Screens.text(rows, 1, R.id.inbox_lv_item_msg));

            rows.performItemClick(null, 1, 0);
            // The chat screen is built from the Intent that MessageInfoActivity started on the
            // click.
            ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(chats).getNextStartedActivity()).setup().get();
            Screens.settle();
            ListView lines = ((PullToRefreshListView) chat.findViewById(R.id.listView)).getRefreshableView();
            assertEquals("Hi Tom", Screens.text(lines, 1, R.id.inbox_lv_item_msg));
            try (Peer lily = new Peer(server, "10001")) {
                // Cleared so the wait below needs a new 11002 message and is not met by Jerry's
                // earlier one.
                kept.clear();
                lily.chat("30001", "Hi from Lily", "Lily", "V1", "S1");
                FreshProcess.until("Lily's message kept", () -> Screens.heard(kept, 11002));
                // Still two rows: Lily's message reached the app but does not show in the chat
                // with Jerry.
                assertEquals(2, lines.getCount());
            }

            ((TextView) chat.findViewById(R.id.chat_et_sendmessage)).setText("Hi Jerry");
            chat.findViewById(R.id.chat_btn_send).performClick();
            // Blocks on Jerry's socket until the reply arrives as a 11002 frame naming user 30001
            // as sender.
            JSONObject reply = jerry.read(11002);
            assertEquals("Hi Jerry", reply.getString("content"));
            assertEquals("30001", reply.getJSONObject("user").getString("uid"));
            // The reply shows as a third row, after the leading row and Jerry's message.
            FreshProcess.until("reply in the chat", () -> lines.getCount() == 3);
            assertEquals("Hi Jerry", Screens.text(lines, 2, R.id.inbox_lv_item_msg));
        }
    }

    /** A chat message from Jerry (30002) as the socket hands it to the store. */
    private static MsgData fromJerry(String msgId, String content, long datetime) {
        MsgData message = new MsgData();
        message.uid = "30002";
        message.nickname = "Jerry";
        message.msgType = 1;
        message.type = 1;
        message.msgId = msgId;
        message.content = content;
        message.datetime = datetime;
        return message;
    }

    @Test
    public void storedChatShowsOldestFirstAndStaysTomsWhenAnotherAccountChatsWithTheSameFriend() throws Exception {
        FriendDao store = new FriendDao(app);
        long now = System.currentTimeMillis();
        // 30L keeps the month's product in long: 30*24*60*60*1000 is 2,592,000,000, past the int
        // maximum of 2,147,483,647.
        store.saveFriend(fromJerry("m1", "A month ago", now - 30L * 24 * 60 * 60 * 1000), 1, "30001");
        store.saveFriend(fromJerry("m2", "Today", now), 1, "30001");
        // These two are stored for account 30003 with the same friend 30002 and must not show in
        // user 30001's list or chat.
        store.saveFriend(fromJerry("m3", "Hi Ann", now), 1, "30003");
        store.saveFriend(fromJerry("m4", "Still there?", now), 1, "30003");

        InboxActivity inbox = Screens.open(main, R.id.personal_info_inbox, InboxActivity.class);
        MessageInfoActivity chats = Screens.open(inbox, R.id.inbox_chat_rLayout, MessageInfoActivity.class);
        Screens.settle();
        ListView rows = ((PullToRefreshListView) chats.findViewById(R.id.listView)).getRefreshableView();
        // One conversation for 30001, at position 1.
        assertEquals(2, rows.getCount());
        assertEquals("Jerry", Screens.text(rows, 1, R.id.inbox_lv_item_nickname));

        rows.performItemClick(null, 1, 0);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(chats).getNextStartedActivity()).setup().get();
        Screens.settle();
        ListView lines = ((PullToRefreshListView) chat.findViewById(R.id.listView)).getRefreshableView();
        // Oldest first: the month-old line at position 1, today's at position 2.
        assertEquals("A month ago", Screens.text(lines, 1, R.id.inbox_lv_item_msg));
        assertEquals("Today", Screens.text(lines, 2, R.id.inbox_lv_item_msg));
    }

    @Test
    public void aReplySentWithMoreThan250LinesLoadedIsShownAndKept() throws Exception {
        long now = System.currentTimeMillis();
        new FriendDao(app).saveFriend(fromJerry("m0", "Line 0", now - 251L * 60000), 1, "30001");
        MessageDao history = new MessageDao(app);
        for (int i = 1; i < 251; i++) {
            history.saveMessage(fromJerry("m" + i, "Line " + i, now - (251L - i) * 60000), 1, "30001");
        }
        InboxActivity inbox = Screens.open(main, R.id.personal_info_inbox, InboxActivity.class);
        MessageInfoActivity chats = Screens.open(inbox, R.id.inbox_chat_rLayout, MessageInfoActivity.class);
        Screens.settle();
        ((PullToRefreshListView) chats.findViewById(R.id.listView)).getRefreshableView().performItemClick(null, 1, 0);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(chats).getNextStartedActivity()).setup().get();
        Screens.settle();
        PullToRefreshListView list = (PullToRefreshListView) chat.findViewById(R.id.listView);
        // Two pull-ups load the older pages until all 251 messages are in the list.
        for (int page = 1; page <= 2; page++) {
            new ChatRefreshListener(chat).onPullUpToRefresh(list);
            Screens.settle();
        }
        ListView lines = list.getRefreshableView();
        // 252 rows: the 251 messages plus the leading row.
        assertEquals(252, lines.getCount());

        ((TextView) chat.findViewById(R.id.chat_et_sendmessage)).setText("Hi Jerry");
        chat.findViewById(R.id.chat_btn_send).performClick();
        // After the send the list is cut back to 101 rows, the leading row and the latest 100
        // entries, ending with the reply at position 100.
        FreshProcess.until("reply in the chat", () -> lines.getCount() == 101);
        assertEquals("Hi Jerry", Screens.text(lines, 100, R.id.inbox_lv_item_msg));
        // Page 0 of size 1 holds the newest stored message, so the reply was saved as well as
        // shown.
        List<MsgData> kept = history.getMessagesPage("30001", "30002", 0, 1);
        assertEquals("Hi Jerry", kept.get(0).getContent());
    }
}
