// stubs/server, the stand-in for the app's back end: a room's users.
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The users of a room: who is online (U15, the anchor and the users joined over the socket), gag,
 * ungag and kick (C14, by the anchor or a room manager), room managers (U59, by the anchor) and a
 * user's card in a room (U60).
 */
class RoomUserOps {

    private final State state;
    /** Room managers by room id. */
    private final Map<String, Set<String>> managers = new HashMap<>();

    private RoomUserOps(State state) {
        this.state = state;
        JSONObject seed = state.seed.optJSONObject("managers");
        for (Iterator<String> rooms = seed.keys(); rooms.hasNext(); ) {
            String roomId = rooms.next();
            JSONArray uids = seed.optJSONArray(roomId);
            for (int i = 0; i < uids.length(); i++) {
                managersOf(roomId).add(uids.optString(i));
            }
        }
    }

    static void register(MitaoServer server) {
        RoomUserOps ops = new RoomUserOps(server.state);
        server.register("U15", ops::online);
        server.register("C14", ops::gagOrKick);
        server.register("U59", ops::manager);
        server.register("U60", ops::card);
    }

    private Set<String> managersOf(String roomId) {
        return managers.computeIfAbsent(roomId, k -> new LinkedHashSet<>());
    }

    /** 1 anchor, 3 manager, 2 anyone else. */
    private int type(String roomId, State.User u) {
        return roomId.equals(u.roomId) ? 1 : managersOf(roomId).contains(u.uid) ? 3 : 2;
    }

    /** onlineuserinfo [a uid, b nickname, c avatar, d level, e type, f gagged, g gold given here]: anchor first, then by gold. */
    synchronized JSONObject online(Call call) throws JSONException {
        String roomId = call.get("roomonlineinfo", "b");
        State.User anchor = state.anchorByRoom(roomId);
        if (anchor == null) {
            return Call.fail(5005, "房间不存在");
        }
        List<State.User> users = new ArrayList<>(state.push.members(roomId));
        users.remove(anchor);
        users.sort(Comparator.comparingLong((State.User u) -> state.goldGiven(roomId, u.uid)).reversed());
        users.add(0, anchor);
        List<JSONObject> rows = new ArrayList<>();
        for (State.User u : users) {
            rows.add(new JSONObject().put("a", u.uid).put("b", u.nickname).put("c", u.avatar).put("d", "V" + u.level)
                    .put("e", type(roomId, u)).put("f", state.gagged(roomId, u.uid) ? "y" : "n")
                    .put("g", state.goldGiven(roomId, u.uid)));
        }
        JSONObject page = call.page(rows);
        return Call.ok().put("onlineuserinfo", page.remove("d")).put("page", page);
    }

    /** roombannedoperationvo {a user, b room, c 0 gag for d hours / 1 kick / 2 ungag}. */
    synchronized JSONObject gagOrKick(Call call) throws JSONException {
        State.User by = call.sessionUser();
        JSONObject vo = call.part("roombannedoperationvo");
        String roomId = vo.optString("b");
        State.User target = state.users.get(vo.optString("a"));
        if (by == null || state.anchorByRoom(roomId) == null || type(roomId, by) == 2) {
            return Call.fail(4001, "没有权限");
        }
        if (target == null || target == by || type(roomId, target) == 1) {
            return Call.fail(4002, "不能对该用户操作");
        }
        int type = vo.optInt("c");
        synchronized (state) {
            Map<String, Long> gags = state.gags.computeIfAbsent(roomId, k -> new HashMap<>());
            if (type == 0) {
                gags.put(target.uid, System.currentTimeMillis() + Math.max(1, vo.optInt("d")) * 3600_000L);
            } else if (type == 2) {
                gags.remove(target.uid);
            }
        }
        if (type == 1) {
            synchronized (state) {
                state.kicked.add(roomId + "/" + target.uid);
            }
            state.push.toRoom(roomId, State.message(6, roomId, target.nickname + " 被踢出了房间", by, target));
            state.push.leave(roomId, target.uid);
        }
        return Call.ok();
    }

    /** roombannedoperationvo {a user, b room, c 3 make manager / 4 take it back}: the anchor only. */
    synchronized JSONObject manager(Call call) throws JSONException {
        State.User by = call.sessionUser();
        JSONObject vo = call.part("roombannedoperationvo");
        String roomId = vo.optString("b");
        State.User target = state.users.get(vo.optString("a"));
        if (by == null || !roomId.equals(by.roomId)) {
            return Call.fail(4001, "没有权限");
        }
        if (target == null || target == by) {
            return Call.fail(4002, "不能对该用户操作");
        }
        if (vo.optInt("c") == 3) {
            managersOf(roomId).add(target.uid);
        } else {
            managersOf(roomId).remove(target.uid);
        }
        state.push.toRoom(roomId, State.message(7, roomId, target.nickname + (vo.optInt("c") == 3 ? " 成为了房管" : " 不再是房管"), by, target));
        return Call.ok();
    }

    /** anchorinfo of anchorinfo.a, with its car (a8) and its gag in room anchorinfo.b (a10). */
    synchronized JSONObject card(Call call) throws JSONException {
        State.User user = state.users.get(call.get("anchorinfo", "a"));
        if (user == null) {
            return Call.fail(1001, "用户不存在");
        }
        String roomId = call.get("anchorinfo", "b");
        return Call.ok().put("anchorinfo", state.anchorJson(user, call.sessionUser())
                .put("a8", String.valueOf(user.carId)).put("a10", state.gagged(roomId, user.uid) ? "y" : "n"));
    }
}
