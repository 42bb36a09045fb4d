// stubs/server, the stand-in for the app's back end: the live room's stream and entry.
package server;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * The live room: the stream of a room (C13, signed for the time of the request), the address of the
 * stream channel (GET /live/{room}?get_url=1), entering a room (U16: "flag" true for a user kicked out
 * of it) and the user's gold (U66).
 */
class RoomOps {

    static void register(MitaoServer server) {
        server.register("C13", RoomOps::stream);
        server.register("live", RoomOps::channel);
        server.register("U16", RoomOps::enter);
        server.register("U66", RoomOps::gold);
    }

    /** The wsSecret of a room's stream at a time: a hash of both. */
    static String secret(String roomId, String time) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest((roomId + "/" + time).getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    /** roomencryptvo {c room, or room.flv}: a wsSecret, b wsTime, c room, d live "y"/"n", e default URL. */
    static JSONObject stream(Call call) throws Exception {
        String roomId = call.get("roomencryptvo", "c").replace(".flv", "");
        State.User anchor = call.state.anchorByRoom(roomId);
        if (anchor == null) {
            return Call.fail(3004, "房间不存在");
        }
        String time = Long.toHexString(System.currentTimeMillis() / 1000);
        return Call.ok().put("roomencryptvo", new JSONObject().put("a", secret(roomId, time)).put("b", time)
                .put("c", roomId).put("d", "y").put("e", call.server.url("/live/" + roomId + ".flv")));
    }

    /** The stream address of the room on this server's channel, as plain text, for any room id. */
    static JSONObject channel(Call call) {
        String roomId = call.path.length > 2 ? call.path[2] : "";
        call.raw = call.server.url("/live/" + roomId + ".flv").getBytes(StandardCharsets.UTF_8);
        return null;
    }

    /** roombannedoperationvo {a user, b room, c 1 enter}: "flag" tells whether the user was kicked out. */
    static JSONObject enter(Call call) throws JSONException {
        State.User user = call.user();
        String roomId = call.get("roombannedoperationvo", "b");
        if (call.state.anchorByRoom(roomId) == null) {
            return Call.fail(3004, "房间不存在");
        }
        synchronized (call.state) {
            return Call.ok().put("flag", call.state.kicked.contains(roomId + "/" + user.uid));
        }
    }

    /** The caller's gold as anchorinfo t. */
    static JSONObject gold(Call call) throws JSONException {
        return Call.ok().put("anchorinfo", new JSONObject().put("t", call.user().gold));
    }
}
