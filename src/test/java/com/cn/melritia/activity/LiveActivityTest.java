/*
 * Each test serves a fresh test server and drives the live room through its real screens, waiting
 * on asynchronous socket and HTTP answers with FreshProcess.until. Several tests also open a
 * RoomClient on the same server as a second participant, to see what the room sends out or to push
 * messages and kicks in. The enter and logInFromThePrompt helpers are the usual way in: join as a
 * guest, then log in from the follow prompt so the room rejoins as a user. Teardown closes any
 * viewer, drops the app's socket singleton and stops the server, so the next test starts
 * unconnected.
 */
package com.cn.melritia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.melritia.AppHost;
import com.cn.melritia.FreshProcess;
import com.cn.melritia.LiveRoom;
import com.cn.melritia.MainActivity;
import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.dialog.ExtLoginDialog;
import com.cn.melritia.dialog.ImInvalidDialog;
import com.cn.melritia.dialog.KickoutRoomDialog;
import com.cn.melritia.dialog.LoginDialog;
import com.cn.melritia.entity.Anchorinfo;
import com.cn.melritia.entity.im.forsocket.MsgData;
import com.cn.melritia.fragment.LiveTypeFragment;
import com.cn.melritia.manager.socket.SocketManager;
import com.cn.melritia.util.MemberPrefs;
import com.cn.melritia.util.UserInfoPrefs;
import com.cn.bravatix.pulltorefresh.PullToRefreshGridView;
import com.cn.melritia.widget.VideoView;
import com.jj.mitao2.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

import server.MitaoServer;

/**
 * The live room against stubs/server: entering plays the room's stream and joins it on the socket,
 * which announces the entry, a room without a stream offers other anchors, chat (a guest's as a quick
 * line) reaches the list and the other viewers, following asks for a login first, a viewer with gold
 * gets the red-packet tip, the anchor's kick shows the kicked prompt (and again on entering anew), the
 * random room offers registration, and the network receiver rejoins.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {

    private MitaoServer server;
    private MelritiaApplication app;
    /**
     * Set only by tests that need an outside listener in the room; stop() closes it when set.
     */
    private RoomClient viewer;

    @Before
    public void start() throws Exception {
        server = FreshProcess.serve();
        app = MelritiaApplication.getInstance();
    }

    @After
    public void stop() throws Exception {
        if (viewer != null) {
            viewer.close();
        }
        // The socket manager is an app-wide singleton, so its connection must be dropped here or
        // it would outlive the test.
        SocketManager.getInstance(app).disconnect();
        server.stop();
    }

    /** Opens Lily's room 20001 as the anchor lists do and waits until the app, a guest, has joined it. */
    private LiveActivity enter() throws Exception {
        // LiveRoom.open starts the room the way the anchor lists do; the app is still a guest at
        // this point.
        final LiveActivity room = LiveRoom.open("20001", "10001", "Lily");
        FreshProcess.until("room joined", () -> room.connected);
        return room;
    }

    /** A guest taps follow: the login prompt, its account login, and the room joined again as the user. */
    private void logInFromThePrompt(final LiveActivity room, String account, String password) throws Exception {
        room.findViewById(R.id.live_attention).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof ExtLoginDialog);
        prompt.findViewById(R.id.loginBtn).performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login instanceof LoginDialog);
        ((EditText) login.findViewById(R.id.user_name_input)).setText(account);
        ((EditText) login.findViewById(R.id.user_pw_input)).setText(password);
        // Cleared before the login so the wait below sees the rejoin made as the user, not the
        // guest join that already set it.
        room.connected = false;
        login.findViewById(R.id.loginBtn).performClick();
        // Both must hold, since the login flag alone can be set before the room has rejoined.
        FreshProcess.until("joined as the user", () -> room.connected && MemberPrefs.getInstance(app).isIfUserLogin());
    }

    private static MsgData line(ListAdapter chat, String content) {
        // Linear scan that returns the first line whose content matches exactly, or null when none
        // does, which is what the waits poll on.
        for (int i = 0; i < chat.getCount(); i++) {
            MsgData m = (MsgData) chat.getItem(i);
            if (content.equals(m.getContent())) {
                return m;
            }
        }
        return null;
    }

    /** Whether the row shows the code as an image. */
    private static boolean showsImage(View row, String code) {
        // In a text view the code must be found and an ImageSpan must overlap it: in "hello [e1]"
        // the code "[e1]" starts at 6, so spans over 6 to 10 are looked up.
        if (row instanceof TextView) {
            CharSequence text = ((TextView) row).getText();
            int at = text.toString().indexOf(code);
            return at >= 0 && text instanceof Spanned && ((Spanned) text).getSpans(at, at + code.length(), ImageSpan.class).length > 0;
        }
        // Any other group is searched depth first through its children; a view that is neither
        // text nor a group never counts.
        for (int i = 0; row instanceof ViewGroup && i < ((ViewGroup) row).getChildCount(); i++) {
            if (showsImage(((ViewGroup) row).getChildAt(i), code)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void tappingAnAnchorInTheHomeListPlaysTheStreamTheServerGaveAndJoinsItsSocketRoom() throws Exception {
        MainActivity main = AppHost.start().get();
        GridView grid = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The grid comes from the home tab's LiveTypeFragment whose kindId argument is 5002;
            // the loop keeps the last such match.
            if (f instanceof LiveTypeFragment && f.getArguments().getInt("kindId") == 5002) {
                grid = ((PullToRefreshGridView) f.getView().findViewById(R.id.gridView)).getRefreshableView();
            }
        }
        // Clicking position 0 goes through the grid's item listener just as a real tap would.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        final LiveActivity room = AppHost.next(LiveActivity.class).get();
        assertEquals("20001", room.roomId);
        // Joining and the stream path arrive separately, so each is waited for on its own.
        FreshProcess.until("room joined", () -> room.connected);
        FreshProcess.until("stream", () -> ((VideoView) room.findViewById(R.id.video_view)).getVideoPath() != null);
        String path = ((VideoView) room.findViewById(R.id.video_view)).getVideoPath();
        // The path must be the test server's flv for room 20001, with a query that carries
        // wsSecret.
        assertTrue(path, path.startsWith(server.baseUrl() + "/live/20001.flv?"));
        assertTrue(path, path.contains("wsSecret="));
    }

    @Test
    public void aRoomWithoutAStreamOffersTheHomeListsAnchorsAndATapOpensOne() throws Exception {
        AppHost.start();
        // Room 29999 has no stream on the test server, so the room fills its recommended list with
        // other anchors.
        LiveActivity room = LiveRoom.open("29999", "10009", "Nobody");
        RecyclerView others = (RecyclerView) room.findViewById(R.id.recv_recommended);
        FreshProcess.until("the other anchors", () -> others.getChildCount() > 0);
        others.getChildAt(0).performClick();
        Intent next = shadowOf(room).getNextStartedActivity();
        // The tap must open the room of the first anchor in the application's anchor list.
        assertEquals(((Anchorinfo) app.getAnchorList().get(0)).getRoomId(), next.getStringExtra("roomId"));
    }

    @Test
    public void aChatLineReachesTheListAndTheRoomAndItsEmoticonShowsAsAnImage() throws Exception {
        // The listener joins before the app enters, so it is already in the room when the guest's
        // entry goes out.
        viewer = new RoomClient(server).join("13800000002", "jerry123", "20001");
        final LiveActivity room = enter();
        // The room hears of each entry: the guest's, named by a number (shown after "游客"), then Tom's.
        JSONObject guest = viewer.await(21007, 0).getJSONObject("data").getJSONObject("user");
        // The entry names the app's guest user id, with a nickname of 190 followed by three
        // digits.
        assertEquals(MelritiaApplication.getUserBaseInfo().getUserId(), guest.getString("uid"));
        assertTrue(guest.getString("nickname").matches("190\\d{3}"));

        final ListView list = (ListView) room.findViewById(R.id.listView);
        // A guest's line goes out as the code of a quick line, shown as its image.
        ((EditText) room.findViewById(R.id.chat_et_sendmessage)).setText("hi");
        room.findViewById(R.id.chat_btn_send).performClick();
        FreshProcess.until("the guest's line", () -> line(list.getAdapter(), "[vc3]") != null);
        // The newest row is the last one, inflated through the adapter to check how the code
        // renders.
        assertTrue(showsImage(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list), "[vc3]"));

        logInFromThePrompt(room, "13800000001", "tom123");
        FreshProcess.until("Tom's entry", () -> line(list.getAdapter(), "Tom 进入了房间") != null);
        // Once logged in, the user's own entry appears in the list as a line of type 3.
        assertEquals(3, line(list.getAdapter(), "Tom 进入了房间").getType());
        ((EditText) room.findViewById(R.id.chat_et_sendmessage)).setText("hello [e1]");
        room.findViewById(R.id.chat_btn_send).performClick();

        FreshProcess.until("line in the list", () -> line(list.getAdapter(), "hello [e1]") != null);
        MsgData mine = line(list.getAdapter(), "hello [e1]");
        // The line carries the user id the server gave the logged-in account, not the guest's id.
        assertEquals("30001", mine.getUid());
        // The user's own line is taken as the last row, being the newest in the list.
        int position = list.getAdapter().getCount() - 1;
        assertTrue(showsImage(list.getAdapter().getView(position, null, list), "[e1]"));
        JSONObject heard;
        // The listener also receives earlier 11002 messages, such as the guest's quick line, so it
        // reads on until one carries this content.
        do {
            heard = viewer.await(11002, 0).getJSONObject("data");
        } while (!"hello [e1]".equals(heard.optString("content")));
        assertEquals("30001", heard.getJSONObject("user").getString("uid"));
    }

    @Test
    public void anEntryWithAKnownCarAfterOneWithAnUnknownCarShowsItsCarImage() throws Exception {
        // Car ids are set on the server's user records before anyone joins, so the entries carry
        // them.
        server.state.users.get("30002").carId = 30;
        server.state.users.get("30001").carId = 2;
        LiveActivity room = enter();
        TextView name = (TextView) room.findViewById(R.id.showCar_pauper_username);
        // The first joiner's entry shows its name in the car banner.
        viewer = new RoomClient(server).join("13800000002", "jerry123", "20001");
        FreshProcess.until("Jerry's car", () -> "Jerry".equals(name.getText().toString()));
        RoomClient tom = new RoomClient(server).join("13800000001", "tom123", "20001");
        try {
            FreshProcess.until("Tom's car", () -> {
                // Each poll advances the main looper one second of fake time, so the banner can
                // move on from the first entry to the next.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                return "Tom".equals(name.getText().toString());
            });
            // Once the second entry's name shows, its car image must be visible too.
            assertEquals(View.VISIBLE, room.findViewById(R.id.showCar_toff_image).getVisibility());
        } finally {
            // This second client is closed here because stop() closes only viewer.
            tom.close();
        }
    }

    @Test
    public void followingAsksAGuestToLogInAndThenChangesTheFollowList() throws Exception {
        LiveActivity room = enter();
        logInFromThePrompt(room, "13800000001", "tom123");
        // Not yet following before the tap, so the change below is the tap's doing.
        assertFalse(server.state.followsOf("30001").contains("10001"));
        room.findViewById(R.id.live_attention).performClick();
        // The room's isFollowing flag turns 1 only once the server's answer has come back.
        FreshProcess.until("followed", () -> room.isFollowing == 1);
        assertTrue(server.state.followsOf("30001").contains("10001"));
        assertTrue(((TextView) room.findViewById(R.id.live_attention)).getText().toString().contains("已关注"));
    }

    @Test
    public void theTipsLeadAViewerWithGoldToTheRedPacketTipUntilItIsTapped() throws Exception {
        LiveActivity room = enter();
        logInFromThePrompt(room, "13800000001", "tom123");
        // Opening the gift panel fetches the user's gold.
        room.chatFragment.getView().findViewById(R.id.chat_btn_gift).performClick();
        // The wait ends when the fetched gold, 8800, is stored under newGold in the user
        // preferences.
        FreshProcess.until("the user's gold", () -> UserInfoPrefs.getInstance(app).getLong("newGold") == 8800);
        // The gift panel is closed so the taps below reach the room itself.
        ShadowDialog.getLatestDialog().dismiss();
        // Tapping the follow tip and then the chat tip steps the tips along until the red-packet
        // tip shows, which relies on the gold fetched above.
        room.findViewById(R.id.channel_live_attention).performClick();
        room.findViewById(R.id.channel_live_chat).performClick();
        assertTrue(room.findViewById(R.id.channel_live_redpackets).isShown());
        room.findViewById(R.id.channel_live_redpackets).performClick();
        assertFalse(room.findViewById(R.id.channel_live_redpackets).isShown());
    }

    @Test
    public void theAnchorKickingAViewerShowsTheKickedPromptWhoseConfirmLeaves() throws Exception {
        LiveActivity room = enter();
        // A second client acts as the anchor: it logs in with U1 and takes the session id from
        // session.b of the answer.
        RoomClient anchor = new RoomClient(server);
        String sessionId = anchor.post("U1", new JSONObject().put("userbaseinfo", new JSONObject().put("a", "10001").put("b", "lily123")))
                .getJSONObject("session").getString("b");
        String guest = MelritiaApplication.getUserBaseInfo().getUserId();
        // The kick names the app's guest id and room 20001, and a result of 0 means the server
        // accepted it.
        JSONObject kick = anchor.post("C14", new JSONObject().put("session", new JSONObject().put("b", sessionId))
                .put("roombannedoperationvo", new JSONObject().put("a", guest).put("b", "20001").put("c", 1)));
        assertEquals(0, kick.getJSONObject("result").getInt("a"));
        FreshProcess.until("kicked prompt", () -> ShadowDialog.getLatestDialog() instanceof KickoutRoomDialog);
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.confirm).performClick();
        // Confirming the prompt finishes the room.
        assertTrue(room.isFinishing());
        // Entering again, the guest is refused on the socket with the same prompt.
        LiveRoom.open("20001", "10001", "Lily");
        // The new prompt must be a different dialog from the one confirmed, so the old one cannot
        // satisfy the wait.
        FreshProcess.until("kicked prompt again", () -> ShadowDialog.getLatestDialog() != prompt && ShadowDialog.getLatestDialog() instanceof KickoutRoomDialog);
    }

    @Test
    public void chatRefusedForAStaleTokenShowsTheImInvalidPromptWhoseConfirmLogsInAgain() throws Exception {
        final LiveActivity room = enter();
        String before = MelritiaApplication.getUserBaseInfo().getUserId();
        // A token the server does not know gets the next chat send refused.
        MelritiaApplication.getSession().setToken("stale");
        ((EditText) room.findViewById(R.id.chat_et_sendmessage)).setText("hi");
        room.findViewById(R.id.chat_btn_send).performClick();
        FreshProcess.until("IM-invalid prompt", () -> ShadowDialog.getLatestDialog() instanceof ImInvalidDialog);
        // Cleared so the wait below sees the rejoin that follows the confirm.
        room.connected = false;
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        FreshProcess.until("joined again", () -> room.connected);
        // The login made after confirming gives the guest a new user id.
        assertFalse(before.equals(MelritiaApplication.getUserBaseInfo().getUserId()));
    }

    @Test
    public void theRandomRoomOffersRegistrationAfterFiveMinutesAndItsRegisterOpensTheRegisterScreen() throws Exception {
        Intent intent = new Intent(app, RandomLiveActivity.class).putExtra("roomId", "20001").putExtra("targetId", "10001")
                .putExtra("nikename", "Lily");
        RandomLiveActivity room = Robolectric.buildActivity(RandomLiveActivity.class, intent).setup().get();
        FreshProcess.until("room joined", () -> room.connected);
        // Five minutes of fake time pass on the main looper, enough for the registration offer to
        // be started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        Intent offer;
        // Other activities may have been started as well, so the queue is drained until the
        // register offer appears.
        do {
            offer = shadowOf(room).getNextStartedActivity();
        } while (offer != null && !ChannelRegisterActivity.class.getName().equals(offer.getComponent().getClassName()));
        // The offer intent builds the register screen, whose register button finishes it.
        ChannelRegisterActivity register = Robolectric.buildActivity(ChannelRegisterActivity.class, offer).setup().get();
        register.findViewById(R.id.register).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(register.isFinishing());
        Intent next;
        // The queue is drained again until the register screen's start turns up.
        do {
            next = shadowOf(room).getNextStartedActivity();
        } while (next != null && !RegisterActivity.class.getName().equals(next.getComponent().getClassName()));
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void losingTheNetworkStopsTheRoomAndItsReturnLogsInAndRejoins() throws Exception {
        final LiveActivity room = enter();
        String before = MelritiaApplication.getUserBaseInfo().getUserId();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the broadcast tells the app the connection is gone; idling the
        // looper lets the receiver run.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // The room is disabled and the socket dropped.
        assertFalse(room.enabled);
        assertFalse(SocketManager.getInstance(app).isConnected());

        // Cleared so the wait below sees the rejoin once the network returns.
        room.connected = false;
        // A connected wifi network is set before the broadcast, so the receiver finds the network
        // back.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        FreshProcess.until("joined again", () -> room.connected);
        assertTrue(room.enabled);
        // Rejoining logs the guest in anew, with a new user id.
        assertFalse(before.equals(MelritiaApplication.getUserBaseInfo().getUserId()));
        // A listener's line reaching the list proves the socket is back in room 20001.
        viewer = new RoomClient(server).join("13800000002", "jerry123", "20001");
        viewer.say("20001", "welcome back");
        final ListView list = (ListView) room.findViewById(R.id.listView);
        FreshProcess.until("line from the room", () -> line(list.getAdapter(), "welcome back") != null);
    }
}
