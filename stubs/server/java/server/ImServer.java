// stubs/server, the stand-in for the app's back end: the IM socket.
package server;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * The IM socket side of the stub server. Frames are a 4-byte little-endian length and the gzipped
 * UTF-8 JSON {"funID", "seqID", "data"}. Verify 11000 (by the HTTP session) → 12000 with a new IM
 * token, or 13000; heartbeat 11004 → 12004; join/exit 11006/11007 → 12006/12007; chat 11001 →
 * 12001 to the sender and 11002 to the room (sender included) or to the private target. A second
 * verify of the same account kicks the first connection with 21000; a user gagged in the room gets
 * 5012 for room chat, chat without a verified token 5008/5001, other requests then get 13000.
 * A join is told to the room as a 21007 type 1 notice; a user kicked out of the room gets the kick
 * message (11002 type 6) and 5005 instead. The HTTP side pushes to rooms and users through State.push.
 */
public class ImServer {

    private final State state;
    private final ServerSocket server;
    private final Map<String, Connection> byUid = new ConcurrentHashMap<>();
    private final Map<String, Set<Connection>> rooms = new ConcurrentHashMap<>();
    private final AtomicInteger msgIds = new AtomicInteger();

    ImServer(State state, int port) throws IOException {
        this.state = state;
        this.server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        state.push = this;
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Connection c = new Connection(server.accept());
                    new Thread(c::run, "im-" + c.socket.getPort()).start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "im-accept");
        accept.setDaemon(true);
        accept.start();
    }

    int port() {
        return server.getLocalPort();
    }

    void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
        for (Connection c : byUid.values()) {
            c.close();
        }
    }

    /** Delivers the data of an 11002 message to everyone in the room. */
    public void toRoom(String roomId, JSONObject message) {
        toRoom(roomId, message, 11002);
    }

    /** Delivers a message (11002) or notice (21007) to everyone in the room. */
    private void toRoom(String roomId, JSONObject message, int funId) {
        chatFrame(message);
        JSONObject frame = frame(funId, 0, message);
        for (Connection c : rooms.getOrDefault(roomId, ConcurrentHashMap.newKeySet())) {
            c.send(frame);
        }
    }

    /** Delivers the data of an 11002 message to the user, when connected. */
    public void toUser(String uid, JSONObject message) {
        Connection c = byUid.get(uid);
        if (c != null) {
            c.send(chatFrame(message));
        }
    }

    /** Delivers a 21007 notice to the user, when connected; it gets an id and a time as chat does. */
    public void notice(String uid, JSONObject message) {
        Connection c = byUid.get(uid);
        if (c != null) {
            chatFrame(message);
            c.send(frame(21007, 0, message));
        }
    }

    /** The users joined to the room. */
    public List<State.User> members(String roomId) {
        List<State.User> users = new ArrayList<>();
        for (Connection c : rooms.getOrDefault(roomId, ConcurrentHashMap.newKeySet())) {
            if (c.user != null && !users.contains(c.user)) {
                users.add(c.user);
            }
        }
        return users;
    }

    /** Takes the user out of the room (kicked). */
    public void leave(String roomId, String uid) {
        rooms.getOrDefault(roomId, ConcurrentHashMap.newKeySet()).removeIf(c -> c.user != null && c.user.uid.equals(uid));
    }

    /** An 11002 frame; the message gets a status, a time and an id when it has none. */
    private JSONObject chatFrame(JSONObject message) {
        try {
            if (!message.has("msgid")) {
                message.put("msgid", String.valueOf(msgIds.incrementAndGet()));
            }
            message.put("status", message.optInt("status", 2000)).put("datetime", message.optLong("datetime", System.currentTimeMillis()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return frame(11002, 0, message);
    }

    public static JSONObject frame(int funId, int seqId, JSONObject data) {
        try {
            return new JSONObject().put("funID", funId).put("seqID", seqId).put("data", data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Writes a frame: its gzipped length (4 bytes, little-endian), then the gzipped JSON. */
    public static void writeFrame(OutputStream out, JSONObject frame) throws IOException {
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(zipped);
        gzip.write(frame.toString().getBytes(StandardCharsets.UTF_8));
        gzip.finish();
        int n = zipped.size();
        out.write(new byte[]{(byte) n, (byte) (n >> 8), (byte) (n >> 16), (byte) (n >> 24)});
        zipped.writeTo(out);
        out.flush();
    }

    /** Reads the next frame. */
    public static JSONObject readFrame(DataInputStream in) throws IOException, JSONException {
        byte[] header = new byte[4];
        in.readFully(header);
        byte[] body = new byte[(header[0] & 0xff) | (header[1] & 0xff) << 8 | (header[2] & 0xff) << 16 | (header[3] & 0xff) << 24];
        in.readFully(body);
        return new JSONObject(new String(MitaoServer.readAll(new GZIPInputStream(new ByteArrayInputStream(body))), StandardCharsets.UTF_8));
    }

    static JSONObject status(int status) throws JSONException {
        return new JSONObject().put("status", status);
    }

    private class Connection {
        final Socket socket;
        State.User user;

        Connection(Socket socket) {
            this.socket = socket;
        }

        void run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    handle(readFrame(in));
                }
            } catch (IOException | JSONException e) {
                close();
            }
        }

        void handle(JSONObject frame) throws JSONException {
            int seq = frame.optInt("seqID");
            JSONObject data = frame.optJSONObject("data");
            data = data != null ? data : new JSONObject();
            int funId = frame.optInt("funID");
            if (funId == 11000) {
                verify(seq, data);
            } else if (user == null || (funId != 11004 && !user.imToken.equals(data.optString("token")))) {
                send(frame(funId == 11001 ? 12001 : 13000, seq, status(user == null ? 5008 : 5001)));
            } else if (funId == 11004) {
                send(frame(12004, seq, status(2000)));
            } else if (funId == 11006 || funId == 11007) {
                String roomId = data.optString("roomId");
                State.User anchor = state.anchorByRoom(roomId);
                boolean known = anchor != null;
                boolean kicked;
                synchronized (state) {
                    kicked = funId == 11006 && state.kicked.contains(roomId + "/" + user.uid);
                }
                if (known && kicked) {
                    send(chatFrame(State.message(6, roomId, user.nickname + " 被踢出了房间", anchor, user)));
                } else if (known && funId == 11006) {
                    rooms.computeIfAbsent(roomId, k -> ConcurrentHashMap.newKeySet()).add(this);
                    toRoom(roomId, State.message(1, roomId, user.nickname + " 进入了房间", user, null), 21007);
                } else if (known) {
                    rooms.getOrDefault(roomId, ConcurrentHashMap.newKeySet()).remove(this);
                }
                send(frame(funId + 1000, seq, status(known && !kicked ? 2000 : 5005)));
            } else if (funId == 11001) {
                chat(seq, data);
            }
        }

        /**
         * Accepts the HTTP session of the uid whatever IM token is sent: after a fresh login the app
         * still sends the token its last verify got, of whichever account.
         */
        void verify(int seq, JSONObject data) throws JSONException {
            State.User u = state.bySession(data.optString("sessionId"));
            if (u == null || !u.uid.equals(data.optString("uid"))) {
                send(frame(13000, seq, status(5001)));
                return;
            }
            user = u;
            u.imToken = u.uid + "-" + UUID.randomUUID();
            Connection old = byUid.put(u.uid, this);
            if (old != null && old != this) {
                old.send(frame(21000, 0, status(2000).put("user", new JSONObject().put("uid", u.uid))));
                old.close();
            }
            send(frame(12000, seq, status(2000).put("token", u.imToken)));
        }

        /** msgtype 2: to the room targetid (the sender must be in it); 1: to the user targetid. */
        void chat(int seq, JSONObject data) throws JSONException {
            String target = data.optString("targetid");
            boolean room = data.optInt("msgtype") == 2;
            if (room && !rooms.getOrDefault(target, ConcurrentHashMap.newKeySet()).contains(this)) {
                send(frame(12001, seq, status(5005)));
                return;
            }
            if (room && state.gagged(target, user.uid)) {
                send(frame(12001, seq, status(5012)));
                return;
            }
            long now = System.currentTimeMillis();
            send(frame(12001, seq, status(2000).put("datetime", now)));
            JSONObject sender = data.optJSONObject("user") != null ? data.getJSONObject("user") : new JSONObject();
            JSONObject message = new JSONObject().put("type", data.optInt("type", 1))
                    .put("msgtype", data.optInt("msgtype")).put("datetime", now).put("targetid", target)
                    .put("content", data.opt("content")).put("user", sender.put("uid", user.uid))
                    .putOpt("to", data.optJSONObject("to"));
            if (room) {
                toRoom(target, message);
            } else {
                toUser(target, message);
            }
        }

        synchronized void send(JSONObject frame) {
            try {
                writeFrame(socket.getOutputStream(), frame);
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            if (user != null) {
                byUid.remove(user.uid, this);
            }
            for (Set<Connection> members : rooms.values()) {
                members.remove(this);
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
