// stubs/server, the stand-in for the app's back end: cars and parking spaces.
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Cars: the shop with the caller's state of each car (U43), buy (U44), give (U45), use (U46), cancel
 * use (U56), and a room's three parking spaces (U57 list, U58 park). A car bought or given is owned
 * until its days run out, and must be enabled (used once) before it counts as in use; a car in use
 * parks for its seeded minutes and earns its profit in gold when the time is up.
 */
class CarOps {

    static final long DAY = 24L * 3600 * 1000;

    /** One owned car: until when, and whether it was enabled. */
    static class Owned {
        long until;
        boolean enabled;
    }

    /** A car in a parking space until a time (ms). */
    static class Parked {
        State.User user;
        JSONObject car;
        long until;
    }

    private final State state;
    private final Map<String, Map<Integer, Owned>> owned = new HashMap<>();
    private final Map<String, Parked[]> parks = new HashMap<>();

    private CarOps(State state) {
        this.state = state;
    }

    static void register(MitaoServer server) {
        CarOps ops = new CarOps(server.state);
        server.register("U43", ops::list);
        server.register("U44", ops::buy);
        server.register("U45", ops::buy);
        server.register("U46", ops::use);
        server.register("U56", ops::cancel);
        server.register("U57", ops::spaces);
        server.register("U58", ops::park);
    }

    private Map<Integer, Owned> of(String uid) {
        return owned.computeIfAbsent(uid, k -> new HashMap<>());
    }

    /**
     * page {a, b, c, d [carvo]} for userbaseinfo.a; carvo j: 3 not owned, 2 expired, 0 not enabled,
     * 1 enabled (q 1 when in use); s the time left.
     */
    synchronized JSONObject list(Call call) throws JSONException {
        String uid = call.get("userbaseinfo", "a");
        State.User user = state.users.get(uid);
        JSONArray cars = state.seed.getJSONArray("cars");
        List<JSONObject> rows = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (int i = 0; i < cars.length(); i++) {
            JSONObject c = cars.getJSONObject(i);
            Owned o = of(uid).get(c.getInt("id"));
            int status = o == null ? 3 : o.until <= now ? 2 : o.enabled ? 1 : 0;
            rows.add(new JSONObject().put("a", c.getInt("id")).put("b", c.getString("name")).put("c", c.getInt("type"))
                    .put("d", c.getDouble("price")).put("f", c.getInt("days")).put("j", status)
                    .put("q", user != null && user.carId == c.getInt("id") && status == 1 ? 1 : 0)
                    .put("s", status < 2 && o != null ? (o.until - now + DAY - 1) / DAY + "天" : ""));
        }
        return Call.ok().put("page", call.page(rows));
    }

    /** Buys carvo.a for the caller, or for carvo.l when given (U45); days add to what is left. */
    synchronized JSONObject buy(Call call) throws JSONException {
        State.User user = call.user();
        JSONObject car = state.row("cars", call.part("carvo").optInt("a"));
        String to = call.get("carvo", "l");
        State.User owner = to.isEmpty() ? user : state.users.get(to);
        if (car == null || owner == null || car.getInt("type") == 1) {
            return Call.fail(4401, "该座驾不能购买");
        }
        synchronized (state) {
            if (!state.take(user, car.getLong("price"))) {
                return Call.fail(3001, "金币不足，请先充值");
            }
            user.sent += car.getLong("price");
        }
        Owned o = of(owner.uid).computeIfAbsent(car.getInt("id"), k -> new Owned());
        o.until = Math.max(o.until, System.currentTimeMillis()) + car.getInt("days") * DAY;
        return Call.ok();
    }

    /** Enables and uses an owned car that has not run out. */
    synchronized JSONObject use(Call call) {
        State.User user = call.user();
        Owned o = of(user.uid).get(call.part("carvo").optInt("a"));
        if (o == null || o.until <= System.currentTimeMillis()) {
            return Call.fail(4402, "没有这辆座驾或已过期");
        }
        o.enabled = true;
        user.carId = call.part("carvo").optInt("a");
        return Call.ok();
    }

    synchronized JSONObject cancel(Call call) {
        call.user().carId = 0;
        return Call.ok();
    }

    /** The room's spaces; a car whose time is up leaves and its owner is paid. */
    private Parked[] settle(String roomId) throws JSONException {
        Parked[] spaces = parks.computeIfAbsent(roomId, k -> new Parked[3]);
        for (int i = 0; i < spaces.length; i++) {
            if (spaces[i] != null && spaces[i].until <= System.currentTimeMillis()) {
                synchronized (state) {
                    spaces[i].user.gold += spaces[i].car.getLong("profit");
                }
                parked(roomId, spaces[i], 2);
                spaces[i] = null;
            }
        }
        return spaces;
    }

    /** Tells the room (type 11 carport): 1 parked, 2 left with its profit paid. */
    private void parked(String roomId, Parked p, int type) throws JSONException {
        state.push.toRoom(roomId, State.message(11, roomId, new JSONObject().put("id", p.car.getInt("id")).put("type", type)
                .put("parkTime", p.car.getInt("park") + "分钟").put("golds", p.car.getInt("profit")), p.user, p.user));
    }

    /** list [carportvo a space, b 1 free / 2 taken, c car, d parker, e seconds left] of anchorinfo.b. */
    synchronized JSONObject spaces(Call call) throws JSONException {
        Parked[] spaces = settle(call.get("anchorinfo", "b"));
        JSONArray list = new JSONArray();
        for (int i = 0; i < spaces.length; i++) {
            Parked p = spaces[i];
            list.put(p == null ? new JSONObject().put("a", i + 1).put("b", 1) : new JSONObject().put("a", i + 1).put("b", 2)
                    .put("c", p.car.getInt("id")).put("d", p.user.nickname).put("e", (p.until - System.currentTimeMillis()) / 1000));
        }
        return Call.ok().put("list", list);
    }

    /** Parks the caller's car in use in the free space carportvo.a of room anchorinfo.b, one space a user, from level 3 (the level the app's prompt names). */
    synchronized JSONObject park(Call call) throws JSONException {
        State.User user = call.user();
        String roomId = call.get("anchorinfo", "b");
        int space = call.part("carportvo").optInt("a");
        if (user.level < 3) {
            return Call.fail(3065, "等级不足");
        }
        if (state.anchorByRoom(roomId) == null || space < 1 || space > 3) {
            return Call.fail(4403, "车位不存在");
        }
        Parked[] spaces = settle(roomId);
        JSONObject car = state.row("cars", user.carId);
        Owned owned = of(user.uid).get(user.carId);
        if (car == null || owned == null || owned.until <= System.currentTimeMillis()) {
            return Call.fail(4404, "请先使用一辆座驾");
        }
        for (Parked p : spaces) {
            if (p != null && p.user == user) {
                return Call.fail(4406, "你已占了一个车位");
            }
        }
        if (spaces[space - 1] != null) {
            return Call.fail(4405, "车位已被占用");
        }
        Parked p = new Parked();
        p.user = user;
        p.car = car;
        p.until = System.currentTimeMillis() + car.getInt("park") * 60_000L;
        spaces[space - 1] = p;
        parked(roomId, p, 1);
        return Call.ok();
    }
}
