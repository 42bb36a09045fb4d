/*
 * Signs a test user in through ApiClient.loginByCredentials and parses both the session and the
 * user from the same JSON. It then connects a SocketManager, verifies the user to get a token and
 * joins a room, waiting for each callback before it takes the next step. For the app user, the
 * singleton SocketManager is used and the session, token and login flags are written into
 * MelritiaApplication, MemberPrefs and UserInfoPrefs; every other user gets a SocketManager of its
 * own. Each joined user stays in a static list until leaveAll() disconnects them.
 */
package com.cn.melritia;

import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Session;
import com.cn.melritia.entity.im.forhttp.UserBaseInfo;
import com.cn.melritia.entity.im.forsocket.ChatMessage;
import com.cn.melritia.entity.im.forsocket.MsgData;
import com.cn.melritia.manager.ApiClient;
import com.cn.melritia.manager.listener.HeartbeatListener;
import com.cn.melritia.manager.listener.StateListener;
import com.cn.melritia.manager.listener.TextListener;
import com.cn.melritia.manager.socket.SocketManager;
import com.cn.melritia.util.MemberPrefs;
import com.cn.melritia.util.UserInfoPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A user signed in with a password over HTTP, verified on its own socket and joined to a room.
 * The app's user is kept in the prefs and singletons the way the app's login and verify callbacks
 * keep them; others are further phones in the same room.
 */
public class RoomUser {

    /** The users joined since the last leaveAll. */
    private static final List<RoomUser> joined = new ArrayList<>();

    public final String uid;
    public final String nickname;
    public final String sessionId;
    /**
     * The token the IM verify returned, sent with chat lines and gifts; it is empty when the
     * verify answered with no text.
     */
    public final String token;
    /**
     * The app's singleton connection for the app user, otherwise one owned by this user alone.
     */
    public final SocketManager socket;

    private RoomUser(String uid, String nickname, String sessionId, String token, SocketManager socket) {
        this.uid = uid;
        this.nickname = nickname;
        this.sessionId = sessionId;
        this.token = token;
        this.socket = socket;
    }

    /**
     * The steps run in a fixed order (login, connect, verify, join), each awaited through
     * FreshProcess.until; a step that never answers ends in that wait.
     */
    public static RoomUser join(String mobile, String password, String roomId, boolean appUser) throws Exception {
        MelritiaApplication app = MelritiaApplication.getInstance();
        Reply reply = new Reply();
        // The same reply holds both the session and the user fields, so it is parsed twice below.
        ApiClient.getInstance(app).loginByCredentials(15000, mobile, password, true, reply);
        String json = reply.await();
        Session session = JsonUtil.parseJSonObject(Session.class, json);
        UserBaseInfo user = JsonUtil.parseJSonObject(UserBaseInfo.class, json);
        // As the app's start does, the process has its user before a socket joins a room.
        if (appUser || MelritiaApplication.getUserBaseInfo().getUserId() == null) {
            MelritiaApplication.setUserBaseInfo(user);
        }
        // Other users get a new connection, so they never replace the app's own socket.
        SocketManager socket = appUser ? SocketManager.getInstance(app) : new SocketManager();
        AtomicBoolean done = new AtomicBoolean();
        // The first heartbeat is taken as the sign that the socket is connected.
        socket.connect(app.imServerHost, app.imServerPort, new HeartbeatListener() {
            public void onBeat() {
                done.set(true);
            }

            public void onTimeout() {
            }

            public void onReset() {
            }
        });
        FreshProcess.until("socket connected", done::get);
        AtomicReference<String> token = new AtomicReference<>();
        // onEmpty stores "" so the wait below also ends when the verify returns no token.
        socket.verifyUser(user.getUserId(), session.getSessionid(), "", new TextListener() {
            public void onText(String text) {
                token.set(text);
            }

            public void onEmpty() {
                token.set("");
            }
        });
        FreshProcess.until("verified", () -> token.get() != null);
        // Reset so the wait below sees the room opening, not the earlier heartbeat.
        done.set(false);
        socket.joinRoom(roomId, token.get(), new StateListener() {
            public void onOpen() {
                done.set(true);
            }

            public void onClose() {
            }

            public void onTimeout() {
            }
        });
        FreshProcess.until("joined " + roomId, done::get);
        if (appUser) {
            // Written only after the room is joined, so the prefs show a login only once the
            // socket is fully set up.
            session.setToken(token.get());
            MelritiaApplication.setSession(session);
            MemberPrefs.getInstance(app).setSessionId(session.getSessionid());
            MemberPrefs.getInstance(app).setToken(token.get());
            MemberPrefs.getInstance(app).setLogin(true);
            MemberPrefs.getInstance(app).setIfUserLogin(true);
            UserInfoPrefs.getInstance(app).setString("uid", user.getUserId());
            UserInfoPrefs.getInstance(app).setString("nickname", user.getNickName());
        }
        RoomUser joinedUser = new RoomUser(user.getUserId(), user.getNickName(), session.getSessionid(), token.get(), socket);
        // Kept so leaveAll() can disconnect it.
        joined.add(joinedUser);
        return joinedUser;
    }

    /** Disconnects the sockets of the users joined since the last call. */
    public static void leaveAll() {
        // The list is cleared after the loop, so a second call disconnects nothing.
        for (RoomUser u : joined) {
            u.socket.disconnect();
        }
        joined.clear();
    }

    /** Sends a line of room chat from this user, as the room's chat sends it. */
    public void say(String roomId, String text) {
        ChatMessage line = new ChatMessage();
        // 11001 is the function id the chat test's Peer also sends its private message with; the
        // sender's levels and user type below are fixed.
        line.setfunID(11001);
        MsgData data = new MsgData();
        data.uid = uid;
        data.nickname = nickname;
        data.userLevel = "V1";
        data.anchorLevel = "S0";
        data.userType = 2;
        data.token = token;
        // The target is the room id, so the line goes to the room rather than to one user.
        data.targetId = roomId;
        data.msgType = 2;
        data.type = 1;
        data.content = text;
        line.setData(data);
        socket.sendMessage(line);
    }
}
