// stubs/server, the stand-in for the app's back end: room games, horns and boards.
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Room games and boards: hit egg (G6), peach trees (G4, G5), peach plan (U52, U53), horn (U61) and
 * gold given in a room (U18, U67), from the gifts State records.
 */
class GameOps {

    /** Gold per egg; a horn costs HORN_COST when the user holds none. */
    static final int EGG_COST = 1000, HORN_COST = 10000;
    /** Gold given that grows a peach one level (twice that for the second peach); plan level L takes PLAN_STEP * L. */
    static final int PEACH_STEP = 500, PLAN_STEP = 2000;

    /** Horns and peaches each user holds. */
    final Map<String, Integer> horns = new HashMap<>(), peaches = new HashMap<>();
    /** Peaches picked, as "room/owner/order". */
    final Set<String> picked = new HashSet<>();
    /** Gold the room had received when its plan was last harvested. */
    final Map<String, Long> harvested = new HashMap<>();

    static GameOps register(MitaoServer server) {
        GameOps ops = new GameOps();
        server.register("G6", ops::hitEgg);
        server.register("G4", ops::peachList);
        server.register("G5", ops::pick);
        server.register("U52", ops::plan);
        server.register("U53", ops::harvest);
        server.register("U61", ops::horn);
        server.register("U18", ops::given);
        server.register("U67", ops::topGivers);
        return ops;
    }

    /** One hit costs EGG_COST; a random draw gives 1, 3 or 10 horns or nothing (prize type 3). */
    synchronized JSONObject hitEgg(Call call) throws JSONException {
        State.User user = call.member();
        if (!call.state.take(user, EGG_COST)) {
            return Call.fail(3006, "金币不足，请充值");
        }
        int draw = new Random().nextInt(100);
        int won = draw < 30 ? 0 : draw < 75 ? 1 : draw < 95 ? 3 : 10;
        JSONObject game = new JSONObject().put("d", EGG_COST).put("k", user.uid).put("s", call.get("gamevo", "s"))
                .put("e", call.part("gamevo").optInt("e"));
        if (won == 0) {
            return Call.ok().put("gamevo", game.put("v", 3).put("w", "谢谢参与"));
        }
        int held = horns.merge(user.uid, won, Integer::sum);
        return Call.ok().put("gamevo", game.put("v", 2).put("w", "喇叭 x" + won))
                .put("toolvo", new JSONObject().put("a", 1).put("b", "喇叭").put("f", held));
    }

    /** Level 1 to 5 (ripe) of a giver's peach, from the gold given in the room. */
    static int peachLevel(long given, int order) {
        return (int) Math.min(5, 1 + given / (PEACH_STEP * (order + 1)));
    }

    /** The room's givers (at most gamepeachuservo.e) with their two peaches. */
    synchronized JSONObject peachList(Call call) throws JSONException {
        String roomId = call.get("gamepeachuservo", "d");
        int max = call.part("gamepeachuservo").optInt("e", 10);
        JSONArray list = new JSONArray();
        for (Map.Entry<String, Long> e : call.state.givers(roomId, 0)) {
            State.User u = call.state.users.get(e.getKey());
            if (list.length() >= max) {
                break;
            }
            JSONArray tree = new JSONArray();
            for (int order = 0; order < 2; order++) {
                int level = peachLevel(e.getValue(), order);
                tree.put(new JSONObject().put("i", order).put("d", level).put("h", level == 5 ? "y" : "n")
                        .put("j", picked.contains(roomId + "/" + u.uid + "/" + order) ? "y" : "n"));
            }
            list.put(new JSONObject().put("a", u.uid).put("b", u.nickname).put("c", tree).put("d", roomId));
        }
        return Call.ok().put("list", list);
    }

    /** Picks a ripe peach once; the picker keeps it and the room is told to reload its trees (type 10). */
    synchronized JSONObject pick(Call call) throws JSONException {
        State.User user = call.member();
        String roomId = call.get("gamepeachuservo", "d");
        String owner = call.get("gamepeachuservo", "a");
        int order = call.part("gamepeachvo").optInt("i");
        if (order < 0 || order > 1 || peachLevel(call.state.goldGiven(roomId, owner), order) < 5) {
            return Call.fail(3100, "蜜桃还没成熟，不能采摘");
        }
        if (!picked.add(roomId + "/" + owner + "/" + order)) {
            return Call.fail(3101, "这个蜜桃已经被摘走了");
        }
        peaches.merge(user.uid, 1, Integer::sum);
        call.state.push.toRoom(roomId, State.message(10, roomId, user.nickname + "摘走了一个蜜桃", user, null));
        return Call.ok();
    }

    /** {level, gold into that level} of a plan that has grown by the gold; level 6 is ripe. */
    static long[] planLevel(long gold) {
        long level = 1;
        while (level < 6 && gold >= PLAN_STEP * level) {
            gold -= PLAN_STEP * level;
            level++;
        }
        return new long[]{level, gold};
    }

    long planGold(State state, String roomId) {
        long total = 0;
        for (Map.Entry<String, Long> e : state.givers(roomId, 0)) {
            total += e.getValue();
        }
        return total - harvested.getOrDefault(roomId, 0L);
    }

    /** The room's plan: level, progress to the next level, and its rank among the rooms. */
    synchronized JSONObject plan(Call call) throws JSONException {
        String roomId = call.get("peachvo", "b");
        long gold = planGold(call.state, roomId);
        long[] level = planLevel(gold);
        int rank = 1;
        for (State.User anchor : call.state.anchors()) {
            rank += planGold(call.state, anchor.roomId) > gold ? 1 : 0;
        }
        long need = PLAN_STEP * level[0];
        String ripe = level[0] == 6 ? "y" : "n";
        return Call.ok().put("peachvo", new JSONObject().put("b", roomId).put("c", level[0]).put("e", need)
                .put("g", level[1]).put("j", need).put("k", level[1]).put("i", level[0] < 6 ? need - level[1] : 0)
                .put("h", rank).put("n", ripe).put("r", ripe));
    }

    /** Whether the room's plan is ripe (level 6); a gift that ripens it is told to the room (GiftOps). */
    synchronized boolean ripe(State state, String roomId) {
        return planLevel(planGold(state, roomId))[0] == 6;
    }

    /** Harvests a ripe plan: the harvester gets a peach, and one more per PLAN_STEP given in the room. */
    synchronized JSONObject harvest(Call call) throws JSONException {
        State.User user = call.member();
        String roomId = call.get("peachvo", "b");
        long gold = planGold(call.state, roomId);
        if (!ripe(call.state, roomId)) {
            return Call.fail(3102, "蜜桃计划还没成熟");
        }
        harvested.merge(roomId, gold, Long::sum);
        int num = 1 + (int) (call.state.goldGiven(roomId, user.uid) / PLAN_STEP);
        int held = peaches.merge(user.uid, num, Integer::sum);
        return Call.ok().put("peachvo", new JSONObject().put("b", roomId).put("l", num).put("m", "蜜桃").put("o", held));
    }

    /** A horn goes to every room as a type-12 message naming the sender's room; it uses a held horn, else HORN_COST gold. */
    synchronized JSONObject horn(Call call) throws JSONException {
        State.User user = call.member();
        String roomId = call.get("roombannedoperationvo", "b");
        String msg = call.get("roombannedoperationvo", "g");
        State.User anchor = call.state.anchorByRoom(roomId);
        if (anchor == null || msg.trim().isEmpty()) {
            return Call.fail(1, "房间或喇叭内容有误");
        }
        if (horns.getOrDefault(user.uid, 0) > 0) {
            horns.merge(user.uid, -1, Integer::sum);
        } else if (!call.state.take(user, HORN_COST)) {
            return Call.fail(3089, "喇叭不足，请充值");
        }
        JSONObject horn = State.message(12, roomId, new JSONObject().put("roomId", roomId).put("anchorId", anchor.uid)
                .put("attentionCount", call.state.followers(anchor)).put("nickname", anchor.nickname)
                .put("userLevel", "V" + anchor.level).put("anchorLevel", "S" + anchor.level)
                .put("avatar", anchor.avatar).put("msg", msg), user, null);
        for (State.User a : call.state.anchors()) {
            call.state.push.toRoom(a.roomId, horn);
        }
        return Call.ok();
    }

    /** The gold the user gave in the room (onlineuserinfo.g). */
    JSONObject given(Call call) throws JSONException {
        String uid = call.get("userbaseinfo", "a");
        return Call.ok().put("onlineuserinfo", new JSONObject().put("a", uid)
                .put("g", call.state.goldGiven(call.get("anchorinfo", "b"), uid)));
    }

    /** The room's givers as lit medals, largest gift total first. */
    JSONObject topGivers(Call call) throws JSONException {
        JSONArray list = new JSONArray();
        for (Map.Entry<String, Long> e : call.state.givers(call.get("anchorinfo", "b"), 0)) {
            State.User u = call.state.users.get(e.getKey());
            list.put(new JSONObject().put("a", list.length() + 1).put("b", u.nickname).put("c", u.avatar)
                    .put("d", u.avatar).put("f", e.getValue()).put("g", "y").put("j", u.nickname + " " + e.getValue()));
        }
        return Call.ok().put("list", list);
    }
}
