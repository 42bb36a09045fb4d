package server;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The live room: the stream of a room (C13, signed for the time of the request), the address of the
 * stream channel (GET /live/{room}?get_url=1), entering a room (U16: "flag" true for a user kicked out
 * of it), the user's gold (U66) and the anchor's gag, kick and un-gag of a viewer (C14), told to the
 * room over the socket (type 7 gag, 6 kick).
 */
class RoomOps {

    /** "room/uid" of the users kicked out of a room. */
    private final Set<String> kicked = new LinkedHashSet<>();

    static void register(MitaoServer server) {
        RoomOps ops = new RoomOps();
        server.register("C13", RoomOps::stream);
        server.register("live", RoomOps::channel);
        server.register("U16", ops::enter);
        server.register("U66", RoomOps::gold);
        server.register("C14", ops::operate);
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

    /** The stream address of a known room on this server, as plain text; empty for others. */
    static JSONObject channel(Call call) {
        String roomId = call.path.length > 2 ? call.path[2] : "";
        if (call.state.anchorByRoom(roomId) != null) {
            call.raw = call.server.url("/live/" + roomId + ".flv").getBytes(StandardCharsets.UTF_8);
        }
        return null;
    }

    /** roombannedoperationvo {a user, b room, c 1 enter}: "flag" tells whether the user was kicked out. */
    synchronized JSONObject enter(Call call) throws JSONException {
        State.User user = call.sessionUser();
        String roomId = call.get("roombannedoperationvo", "b");
        if (user == null) {
            return ListOps.loginRequired();
        }
        if (call.state.anchorByRoom(roomId) == null) {
            return Call.fail(3004, "房间不存在");
        }
        return Call.ok().put("flag", kicked.contains(roomId + "/" + user.uid));
    }

    /** The caller's gold as anchorinfo t. */
    static JSONObject gold(Call call) throws JSONException {
        State.User user = call.sessionUser();
        return user == null ? ListOps.loginRequired() : Call.ok().put("anchorinfo", new JSONObject().put("t", user.gold));
    }

    /** roombannedoperationvo {a user, b room, c 0 gag / 1 kick / 2 un-gag}, by the room's anchor. */
    synchronized JSONObject operate(Call call) throws JSONException {
        State.User anchor = call.sessionUser();
        JSONObject vo = call.part("roombannedoperationvo");
        String roomId = vo.optString("b");
        State.User target = call.state.users.get(vo.optString("a"));
        int type = vo.optInt("c");
        if (anchor == null) {
            return ListOps.loginRequired();
        }
        if (!roomId.equals(anchor.roomId) || target == null || target == anchor || type < 0 || type > 2) {
            return Call.fail(3010, "没有权限");
        }
        String key = roomId + "/" + target.uid;
        synchronized (call.state) {
            if (type == 0) {
                call.state.gagged.add(key);
            } else if (type == 2) {
                call.state.gagged.remove(key);
            }
        }
        if (type == 1) {
            kicked.add(key);
        }
        if (type != 2) {
            JSONObject to = new JSONObject().put("uid", target.uid).put("nickname", target.nickname);
            call.state.push.toRoom(roomId, new JSONObject().put("type", type == 1 ? 6 : 7).put("msgtype", 2)
                    .put("targetid", roomId).put("content", target.nickname)
                    .put("user", new JSONObject().put("uid", anchor.uid).put("nickname", anchor.nickname)).put("to", to));
        }
        return Call.ok();
    }
}
