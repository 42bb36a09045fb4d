/*
 * join logs in with the HTTP operation U1, then opens a socket to the IM port and starts a daemon
 * reader that queues every frame it receives. It then sends the verify frame and the join frame
 * over that socket. await takes frames from the queue until one has the wanted funID and, when
 * asked, seqID; frames it passes over are dropped. send numbers each frame from a counter that
 * starts at 1, and say sends a chat line in the same frame shape as the app's chat. join must come
 * before send, say or close, because it sets the socket and the token.
 */
package com.cn.melritia.activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import server.ImServer;
import server.MitaoServer;

/**
 * A second viewer beside the app: logs in over HTTP, verifies and joins a room on a raw IM socket
 * (little-endian length, gzipped JSON) and keeps the frames it is sent.
 */
class RoomClient {

    final MitaoServer server;
    String uid;
    String sessionId;
    private Socket socket;
    private String token;
    /**
     * The last seqID sent; pre-increment in send makes the first one 1, so 0 never names a frame
     * and await can use it to mean any seqID.
     */
    private int seq;
    /**
     * Filled by the reader thread and drained by await, so the test thread and the reader share it
     * without other locking.
     */
    final BlockingQueue<JSONObject> frames = new LinkedBlockingQueue<>();

    RoomClient(MitaoServer server) {
        this.server = server;
    }

    /** An HTTP operation of the server with a JSON body; the answer. */
    JSONObject post(String op, JSONObject body) throws IOException, JSONException {
        // The operation name becomes a path segment, so U1 posts to baseUrl/U1/0/.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/" + op + "/0/").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(MitaoServer.readAll(in), StandardCharsets.UTF_8));
        }
    }

    /** Logs in by mobile number and password, verifies on the socket and joins the room. */
    RoomClient join(String mobile, String password, String roomId) throws Exception {
        // The request puts the mobile under c and the password under b of userbaseinfo; the
        // answer's userbaseinfo.a is the uid and session.b is the session id.
        JSONObject answer = post("U1", new JSONObject().put("userbaseinfo", new JSONObject().put("c", mobile).put("b", password)));
        uid = answer.getJSONObject("userbaseinfo").getString("a");
        sessionId = answer.getJSONObject("session").getString("b");
        socket = new Socket("127.0.0.1", server.imPort());
        // The reader starts before the first send, so the verify answer cannot arrive before
        // anyone reads it; as a daemon thread it does not keep the JVM alive.
        Thread reader = new Thread(this::read, "room-client");
        reader.setDaemon(true);
        reader.start();
        // The verify frame 11000 carries an empty token; its answer 12000, matched by seqID, holds
        // the token used by every later frame.
        token = await(12000, send(11000, new JSONObject().put("uid", uid).put("sessionId", sessionId).put("token", ""))).getJSONObject("data").getString("token");
        // The join frame 11006 with the token and room id waits for its 12006 answer, so join
        // returns with the client already in the room.
        await(12006, send(11006, new JSONObject().put("token", token).put("roomId", roomId)));
        return this;
    }

    /** Sends a frame; its seqID. */
    int send(int funId, JSONObject data) throws IOException, JSONException {
        ImServer.writeFrame(socket.getOutputStream(), ImServer.frame(funId, ++seq, data));
        return seq;
    }

    /** A room chat line as the app's chat sends it. */
    void say(String roomId, String text) throws IOException, JSONException {
        send(11001, new JSONObject().put("token", token).put("targetid", roomId).put("msgtype", 2).put("type", 1)
                .put("content", text).put("user", new JSONObject().put("uid", uid).put("nickname", "Jerry").put("userLevel", "V3").put("anchorLevel", "S0")));
    }

    /** The next frame of this funID (and seqID, when not 0) within 10 s. */
    JSONObject await(int funId, int seqId) throws InterruptedException {
        // Each poll waits up to 10 seconds, so the wait can run longer overall while other frames
        // keep arriving and are dropped.
        for (JSONObject f; (f = frames.poll(10, TimeUnit.SECONDS)) != null; ) {
            if (f.optInt("funID") == funId && (seqId == 0 || f.optInt("seqID") == seqId)) {
                return f;
            }
        }
        // Throwing AssertionError fails the calling test.
        throw new AssertionError("no frame " + funId);
    }

    void close() throws IOException {
        if (socket != null) {
            socket.close();
        }
    }

    private void read() {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            // The loop ends only when the socket closes or a frame fails to read or parse, which
            // ends the thread.
            while (true) {
                frames.add(ImServer.readFrame(in));
            }
        } catch (IOException | JSONException e) {
            // closed
        }
    }
}
