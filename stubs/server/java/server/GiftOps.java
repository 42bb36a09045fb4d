// stubs/server, the stand-in for the app's back end: gifts and chests.
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

/**
 * Gifts: the catalogue (C9) and its pictures (/gift/{id}.png), giving a gift (U9, pushed to the room
 * as a type 5 message), free gifts (U20 one more, U24 give), the backpack (U64), chests (U65) and
 * their config (C19). A gift given earns the giver a chest (tool 5) for each CHEST_STEP gold given in
 * the room, told to the giver (type 13, giftType 5), and tells the room (type 17) when it ripens the
 * room's peach plan.
 */
class GiftOps {

    /** Free gifts a user may hold; U20 answers 3022 beyond it. */
    static final int FREE_MAX = 99;
    /** Gold an opened chest costs when no key is held and chests are not free. */
    static final long CHEST_GOLD = 10000;
    /** Gold given in a room that earns the giver a chest. */
    static final long CHEST_STEP = 10000;

    private final State state;
    private final GameOps games;
    private final Random random = new Random();
    /** Gifts held from chests, by uid and gift id; used up before gold when given. */
    private final Map<String, Map<String, Integer>> packages = new HashMap<>();

    private GiftOps(State state, GameOps games) {
        this.state = state;
        this.games = games;
        JSONObject seed = state.seed.optJSONObject("packages");
        for (Iterator<String> uids = seed.keys(); uids.hasNext(); ) {
            String uid = uids.next();
            JSONObject held = seed.optJSONObject(uid);
            for (Iterator<String> ids = held.keys(); ids.hasNext(); ) {
                String id = ids.next();
                count(packages, uid).put(id, held.optInt(id));
            }
        }
    }

    static void register(MitaoServer server, GameOps games) {
        GiftOps ops = new GiftOps(server.state, games);
        server.register("gift", call -> MeOps.file(call, call.path.length > 2
                && ops.state.row("gifts", call.path[2].replace(".png", "")) != null ? MeOps.png(call.path[2].hashCode()) : new byte[0]));
        server.register("C9", ops::list);
        server.register("U9", ops::give);
        server.register("U20", ops::freeOneMore);
        server.register("U24", ops::giveFree);
        server.register("U64", ops::backpack);
        server.register("U65", ops::openChest);
        server.register("C19", ops::config);
    }

    private static Map<String, Integer> count(Map<String, Map<String, Integer>> held, String uid) {
        return held.computeIfAbsent(uid, k -> new HashMap<>());
    }

    private void pushGift(String roomId, State.User from, String giftId, int num) throws JSONException {
        state.push.toRoom(roomId, State.message(5, roomId, new JSONObject().put("id", giftId).put("num", num).put("type", 2), from, null));
    }

    /** A chest message (type 13, to the user): giftType 1 gifts from an opened chest, 5 the chests held. */
    private static JSONObject chest(State.User user, String roomId, int giftType, int giftId, int num, String msg) throws JSONException {
        return State.message(13, roomId, new JSONObject().put("giftType", giftType).put("giftId", giftId).put("giftNum", num)
                .put("msg", msg).put("userName", user.nickname).put("userId", user.uid).put("userLevel", "V" + user.level), user, user);
    }

    /** data [gift], each with the caller's (userbaseinfo.a) held count as num. */
    synchronized JSONObject list(Call call) throws JSONException {
        Map<String, Integer> held = count(packages, call.get("userbaseinfo", "a"));
        JSONArray gifts = state.seed.getJSONArray("gifts");
        JSONArray data = new JSONArray();
        for (int i = 0; i < gifts.length(); i++) {
            JSONObject g = gifts.getJSONObject(i);
            data.put(new JSONObject().put("a", g.getString("id")).put("b", held.getOrDefault(g.getString("id"), 0))
                    .put("c", g.getString("name")).put("d", call.server.url("/gift/" + g.getString("id") + ".png")).put("e", g.optString("info")).put("f", g.getInt("price"))
                    .put("j", g.getInt("price") * 10L));
        }
        return Call.ok().put("data", data);
    }

    /** Held gifts go first, the rest costs gold; the anchor's received and the sender's sent grow. */
    synchronized JSONObject give(Call call) throws JSONException {
        State.User from = call.user();
        JSONObject gift = state.row("gifts", call.get("gift", "a"));
        int num = call.part("gift").optInt("b");
        State.User anchor = state.users.get(call.get("anchorinfo", "a"));
        String roomId = call.get("anchorinfo", "b");
        if (gift == null || num < 1 || anchor == null || !roomId.equals(anchor.roomId)) {
            return Call.fail(3002, "礼物或房间不存在");
        }
        Map<String, Integer> held = count(packages, from.uid);
        int fromPackage = Math.min(num, held.getOrDefault(gift.getString("id"), 0));
        long cost = gift.getLong("price") * (num - fromPackage);
        boolean ripe = games.ripe(state, roomId);
        long before = state.goldGiven(roomId, from.uid);
        synchronized (state) {
            if (!state.take(from, cost)) {
                return Call.fail(3001, "金币不足，请先充值");
            }
            from.sent += cost;
            anchor.received += cost;
            State.Given given = new State.Given();
            given.from = from.uid;
            given.anchor = anchor.uid;
            given.roomId = roomId;
            given.giftId = gift.getString("id");
            given.num = num;
            given.gold = cost;
            given.time = System.currentTimeMillis();
            state.given.add(given);
        }
        held.put(gift.getString("id"), held.getOrDefault(gift.getString("id"), 0) - fromPackage);
        pushGift(roomId, from, gift.getString("id"), num);
        if (!ripe && games.ripe(state, roomId)) {
            state.push.toRoom(roomId, State.message(17, roomId, new JSONObject().put("anchor", State.sender(anchor)
                    .put("userDecorateList", new JSONArray())).put("roomId", roomId), from, null));
        }
        int earned = (int) ((before + cost) / CHEST_STEP - before / CHEST_STEP);
        if (earned > 0) {
            int chests;
            synchronized (state) {
                chests = state.tools(from.uid).merge(5, earned, Integer::sum);
            }
            state.push.toUser(from.uid, chest(from, roomId, 5, 5, chests, "你有" + chests + "个宝箱"));
        }
        return Call.ok().put("remainPackage", held.get(gift.getString("id")));
    }

    synchronized JSONObject freeOneMore(Call call) {
        State.User user = call.user();
        if (user.freeGifts >= FREE_MAX) {
            return Call.fail(3022, "免费礼物已满");
        }
        user.freeGifts++;
        return Call.ok();
    }

    /** Free gifts have no id: the room sees them as a type 5 message with an empty gift id. */
    synchronized JSONObject giveFree(Call call) throws JSONException {
        State.User from = call.user();
        int num = call.part("freegiftupdateinfo").optInt("a");
        String roomId = call.get("anchorinfo", "b");
        if (num < 1 || num > from.freeGifts || state.anchorByRoom(roomId) == null) {
            return Call.fail(3021, "免费礼物不足");
        }
        from.freeGifts -= num;
        pushGift(roomId, from, "", num);
        return Call.ok().put("remainSum", from.freeGifts);
    }

    /** list [toolvo]: every tool with the number the caller holds. */
    synchronized JSONObject backpack(Call call) throws JSONException {
        JSONArray all = state.seed.getJSONArray("tools");
        JSONArray list = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject t = all.getJSONObject(i);
            list.put(new JSONObject().put("a", t.getInt("type")).put("b", t.getString("name")).put("c", t.optString("info"))
                    .put("e", t.optLong("gold")).put("f", state.tools(call.get("userbaseinfo", "a")).getOrDefault(t.getInt("type"), 0)));
        }
        return Call.ok().put("list", list);
    }

    /**
     * Takes a chest (tool 5) and, unless chests are free, a key (tool 4) or else CHEST_GOLD gold; the
     * opener gets 1-5 of a gift drawn from those a chest holds (the seed's "chest"), told to the room
     * as a type 13 message to the opener.
     */
    synchronized JSONObject openChest(Call call) throws JSONException {
        State.User user = call.user();
        String roomId = call.get("anchorinfo", "b");
        synchronized (state) {
            Map<Integer, Integer> held = state.tools(user.uid);
            if (held.getOrDefault(5, 0) < 1) {
                return Call.fail(3031, "没有宝箱");
            }
            if (!state.seed.getJSONObject("config").optBoolean("open_box_conf")) {
                if (held.getOrDefault(4, 0) > 0) {
                    held.merge(4, -1, Integer::sum);
                } else if (!state.take(user, CHEST_GOLD)) {
                    return Call.fail(3032, "没有钥匙，金币也不足");
                }
            }
            held.merge(5, -1, Integer::sum);
        }
        JSONArray holds = state.seed.getJSONArray("chest");
        JSONObject gift = state.row("gifts", holds.get(random.nextInt(holds.length())));
        int num = 1 + random.nextInt(5);
        Map<String, Integer> gifts = count(packages, user.uid);
        gifts.put(gift.getString("id"), gifts.getOrDefault(gift.getString("id"), 0) + num);
        state.push.toRoom(roomId, chest(user, roomId, 1, gift.getInt("id"), num, gift.getString("name")));
        return Call.ok();
    }

    /** sysconfvo {a code, b flag} of a seeded setting. */
    JSONObject config(Call call) throws JSONException {
        String code = call.get("sysconfvo", "a");
        JSONObject config = state.seed.getJSONObject("config");
        if (!config.has(code)) {
            return Call.fail(1, "unknown setting " + code);
        }
        return Call.ok().put("sysconfvo", new JSONObject().put("a", code).put("b", config.getBoolean(code)));
    }
}
