/*
 * Runs SocketManager against the stub server's HTTP and IM ports with no UI. login stores Tom's
 * session and user info in MelritiaApplication as the app's callbacks would, and verify connects,
 * waits for the first heartbeat and then verifies. The tests go on to drive the heartbeat alarm,
 * room join and chat, a second login of the same account and a server shutdown. Every socket a
 * test connects is kept in sockets, so stopServer disconnects it before the server stops. Socket
 * results come back through the main looper, so await idles that looper between sleeps.
 */
package com.cn.melritia.manager.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.cn.melritia.FreshProcess;
import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.Reply;
import com.cn.melritia.activity.AbnormalExitActivity;
import com.cn.melritia.broadcast.HeartPackageReceiver;
import com.cn.melritia.broadcast.IMReceviceBoradcase;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Session;
import com.cn.melritia.entity.im.forhttp.UserBaseInfo;
import com.cn.melritia.entity.im.forsocket.ChatMessage;
import com.cn.melritia.entity.im.forsocket.MsgData;
import com.cn.melritia.manager.ApiClient;
import com.cn.melritia.manager.listener.HeartbeatListener;
import com.cn.melritia.manager.listener.StateListener;
import com.cn.melritia.manager.listener.TextListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import server.MitaoServer;

/**
 * The IM socket as the app runs it, against stubs/server: login over HTTP, connect, verify,
 * heartbeat alarm, room chat back through the "socket.get.msg" broadcast and kick.
 */
@RunWith(RobolectricTestRunner.class)
public class SocketManagerTest {

    /** The live room being open (LiveActivity registers itself with the application the same way). */
    public static class OpenLiveRoom extends Activity {
        @Override
        public String toString() {
            return "com.cn.melritia.activity.LiveActivity (open)";
        }
    }

    private MitaoServer server;
    private MelritiaApplication app;
    private final List<SocketManager> sockets = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = MitaoServer.start(0, 0);
        app = FreshProcess.start();
        // The ports the server is actually on are read back from it and written into the
        // application's settings before any client code runs.
        app.serviceBaseUrl = server.baseUrl();
        app.imServerHost = "127.0.0.1";
        app.imServerPort = server.imPort();
    }

    @After
    public void stopServer() {
        for (SocketManager socket : sockets) {
            socket.disconnect();
        }
        server.stop();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** HTTP password login of Tom, kept as the login callbacks keep it; the session. */
    private Session login() throws Exception {
        Reply reply = new Reply();
        // Reply collects the asynchronous callback, and await blocks until the JSON body arrives.
        // The one body is then parsed twice, as Session and as UserBaseInfo.
        ApiClient.getInstance(app).loginByCredentials(15000, "13800000001", "tom123", true, reply);
        String json = reply.await();
        MelritiaApplication.setSession(JsonUtil.parseJSonObject(Session.class, json));
        MelritiaApplication.setUserBaseInfo(JsonUtil.parseJSonObject(UserBaseInfo.class, json));
        return MelritiaApplication.getSession();
    }

    /** Connects to the setting's host and port and verifies; the IM token, or "" when refused. */
    private String verify(SocketManager socket, String token) throws Exception {
        return verify(socket, token, new AtomicBoolean());
    }

    /** As verify(socket, token), and the connection's listener sets reset when it hears onReset. */
    private String verify(SocketManager socket, String token, AtomicBoolean reset) throws Exception {
        sockets.add(socket);
        AtomicBoolean connected = new AtomicBoolean();
        // The first onBeat is taken as the sign that the connection is up, so verifyUser is never
        // sent before it.
        socket.connect(app.imServerHost, app.imServerPort, new HeartbeatListener() {
            public void onBeat() {
                connected.set(true);
            }

            public void onTimeout() {
            }

            public void onReset() {
                reset.set(true);
            }
        });
        await(connected::get);
        AtomicReference<String> answer = new AtomicReference<>();
        // verifyUser sends the user id and session id that login stored, so login must run before
        // verify.
        socket.verifyUser(MelritiaApplication.getUserBaseInfo().getUserId(),
                MelritiaApplication.getSession().getSessionid(), token, new TextListener() {
                    public void onText(String text) {
                        answer.set(text);
                    }

                    public void onEmpty() {
                        answer.set("");
                    }
                });
        await(() -> answer.get() != null);
        return answer.get();
    }

    private List<Intent> listen(String action) {
        List<Intent> heard = new ArrayList<>();
        // The receiver is registered on the application, so it hears this action from anywhere in
        // the process once the main looper delivers it.
        app.registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                heard.add(intent);
            }
        }, new IntentFilter(action));
        return heard;
    }

    @Test
    public void aUserVerifiesBeatsJoinsAndChats() throws Exception {
        Session session = login();
        SocketManager socket = SocketManager.getInstance(app);
        String token = verify(socket, "");
        // The token is expected to begin with the user's id, and that is all the test relies on
        // about its form.
        assertTrue(token.startsWith(MelritiaApplication.getUserBaseInfo().getUserId()));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Verifying schedules a heartbeat alarm. Its saved intent is handed straight to
        // HeartPackageReceiver to fire one beat without waiting for the alarm.
        Intent tick = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
        List<Intent> missed = listen("socket.wait.heart.package");
        new HeartPackageReceiver().onReceive(app, tick);
        // The sleep gives the socket thread time to send the beat and read the reply. Running 21
        // seconds of delayed main-looper work would then have let a socket.wait.heart.package
        // broadcast out if no reply had come. A next scheduled alarm shows the beat was set up
        // again.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertTrue("heartbeat unanswered", missed.isEmpty());
        assertNotNull(alarms.getNextScheduledAlarm());

        AtomicBoolean joined = new AtomicBoolean();
        socket.joinRoom("20001", token, new StateListener() {
            public void onOpen() {
                joined.set(true);
            }

            public void onClose() {
            }

            public void onTimeout() {
            }
        });
        await(joined::get);
        // OpenLiveRoom is added after the join and before the chat is sent, so the room counts as
        // open when the echo comes back.
        app.addActivity(Robolectric.buildActivity(OpenLiveRoom.class).create().get());
        List<Intent> messages = listen("socket.get.msg");
        ChatMessage line = new ChatMessage();
        line.setfunID(11001);
        MsgData data = new MsgData();
        data.uid = MelritiaApplication.getUserBaseInfo().getUserId();
        data.token = token;
        // The chat goes to room 20001 with the token from verify, and the echo's type extra is
        // asserted as 11002.
        data.targetId = "20001";
        data.msgType = 2;
        data.type = 1;
        data.content = "hello room";
        line.setData(data);
        socket.sendMessage(line);
        await(() -> !messages.isEmpty());
        MsgData echo = (MsgData) messages.get(0).getSerializableExtra("msg");
        assertEquals(11002, messages.get(0).getIntExtra("type", 0));
        assertEquals("hello room", echo.getContent());
        assertEquals(data.uid, echo.getUid());
        // The sessions are compared to show that the chat round trip left the stored session
        // unchanged.
        assertEquals(session.getSessionid(), MelritiaApplication.getSession().getSessionid());
    }

    @Test
    public void secondLoginOfTheAccountKicksTheFirst() throws Exception {
        login();
        SocketManager first = SocketManager.getInstance(app);
        assertFalse(verify(first, "").isEmpty());
        // IMReceviceBoradcase is registered so that the app's own handling of socket.get.msg
        // reacts to the kick that the second login causes.
        app.registerReceiver(new IMReceviceBoradcase(), new IntentFilter("socket.get.msg"));

        login();
        // A separate SocketManager logs the same account in again. The app is then expected to
        // start AbnormalExitActivity and the first socket to be disconnected.
        assertFalse(verify(new SocketManager(), "").isEmpty());
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(AbnormalExitActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(first.isConnected());
    }

    @Test
    public void theServerClosingTheConnectionIsReportedAsAReset() throws Exception {
        login();
        AtomicBoolean reset = new AtomicBoolean();
        assertFalse(verify(SocketManager.getInstance(app), "", reset).isEmpty());

        // Stopping the server closes the verified connection from the server's side, and the
        // listener passed to connect must then report onReset.
        server.stop();
        FreshProcess.until("onReset of the connection's listener", reset::get);
    }
}
