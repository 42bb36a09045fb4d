package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Home lists: anchors by kind, search, ranks, watch history, follows, and the banners and logo.
 */
class ListOps {

    static void register(MitaoServer server) {
        server.register("C1", ListOps::byKind);
        server.register("C2", ListOps::search);
        server.register("C7", ListOps::rank);
        server.register("U13", ListOps::visit);
        server.register("C3", ListOps::history);
        server.register("U7", ListOps::followList);
        server.register("U8", ListOps::follow);
        server.register("C18", call -> files(call, "banners"));
        server.register("C20", call -> files(call, "logo"));
    }

    /** The requested page of the anchors: page {a count, b, c} and data [anchorinfo]. */
    static JSONObject page(Call call, List<State.User> anchors, State.User viewer) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (State.User u : anchors) {
            rows.add(call.state.anchorJson(u, viewer));
        }
        JSONObject page = call.part("page");
        return Call.ok().put("page", Call.page(rows.size(), Math.max(1, page.optInt("b", 1)), page.optInt("c", 12)))
                .put("data", call.slice(rows));
    }

    static JSONObject byKind(Call call) throws JSONException {
        int kind = call.part("kind").optInt("b");
        List<State.User> anchors = new ArrayList<>();
        for (State.User u : call.state.anchors()) {
            if (u.kinds.contains(kind)) {
                anchors.add(u);
            }
        }
        anchors.sort(Comparator.comparingInt((State.User u) -> u.audience).reversed());
        return page(call, anchors, null);
    }

    /** Anchors whose nickname holds the text, or whose uid or room number it is. */
    static JSONObject search(Call call) throws JSONException {
        String text = call.get("anchorinfo", "f").trim().toLowerCase();
        List<State.User> anchors = new ArrayList<>();
        for (State.User u : call.state.anchors()) {
            if (!text.isEmpty() && (u.nickname.toLowerCase().contains(text) || text.equals(u.uid) || text.equals(u.roomId))) {
                anchors.add(u);
            }
        }
        return page(call, anchors, call.sessionUser());
    }

    /**
     * Type 1 stars (anchors by gold received, q), 2 wealth (givers by gold given, t), else
     * popularity (anchors by audience, a11). Gold counts in the period rank.b: the gifts of the last
     * day (d), week (w) or month (m), or all gold ever (t).
     */
    static JSONObject rank(Call call) throws JSONException {
        int type = call.part("rank").optInt("a", 1);
        long days = "d".equals(call.get("rank", "b")) ? 1 : "w".equals(call.get("rank", "b")) ? 7 : "m".equals(call.get("rank", "b")) ? 30 : 0;
        Map<String, Long> gold = new java.util.HashMap<>();
        List<State.User> ranked = new ArrayList<>();
        synchronized (call.state) {
            for (State.User u : call.state.users.values()) {
                gold.put(u.uid, days > 0 ? 0 : type == 2 ? u.sent : u.received);
            }
            for (State.Given g : call.state.given) {
                if (days > 0 && g.time > System.currentTimeMillis() - days * 86400000L) {
                    gold.merge(type == 2 ? g.from : g.anchor, g.gold, Long::sum);
                }
            }
            for (State.User u : call.state.users.values()) {
                if (type == 2 ? gold.get(u.uid) > 0 : u.roomId != null) {
                    ranked.add(u);
                }
            }
        }
        ranked.sort(Comparator.comparingLong((State.User u) -> type == 1 || type == 2 ? gold.get(u.uid) : u.audience).reversed());
        JSONObject answer = page(call, ranked, null);
        JSONArray rows = answer.getJSONArray("data");
        for (int i = 0; i < rows.length(); i++) {
            State.User u = call.state.users.get(rows.getJSONObject(i).getString("a"));
            rows.getJSONObject(i).put("q", gold.get(u.uid)).put("t", gold.get(u.uid)).put("a11", u.audience)
                    .put("v", "V" + u.level).put("o", "S" + u.level);
        }
        return answer;
    }

    static JSONObject loginRequired() {
        return Call.fail(5004, "登录已失效，请重新登录");
    }

    /** Records the rooms the user watched (visit [anchorinfo {a anchor, b room, r time}]). */
    static JSONObject visit(Call call) {
        State.User user = call.sessionUser();
        if (user == null) {
            return loginRequired();
        }
        JSONArray visits = call.body.optJSONArray("visit");
        synchronized (call.state) {
            Map<String, String> seen = call.state.history.computeIfAbsent(user.uid, k -> new java.util.LinkedHashMap<>());
            for (int i = 0; visits != null && i < visits.length(); i++) {
                JSONObject v = visits.optJSONObject(i);
                if (call.state.users.containsKey(v.optString("a"))) {
                    seen.put(v.optString("a"), v.optString("r"));
                }
            }
        }
        return Call.ok();
    }

    /** The watched anchors, latest first, each with the time watched (r). */
    static JSONObject history(Call call) throws JSONException {
        State.User user = call.sessionUser();
        if (user == null) {
            return loginRequired();
        }
        List<Map.Entry<String, String>> seen;
        synchronized (call.state) {
            seen = new ArrayList<>(call.state.history.getOrDefault(user.uid, new java.util.HashMap<>()).entrySet());
        }
        seen.sort(Map.Entry.<String, String>comparingByValue().reversed());
        List<State.User> anchors = new ArrayList<>();
        for (Map.Entry<String, String> e : seen) {
            anchors.add(call.state.users.get(e.getKey()));
        }
        JSONObject answer = page(call, anchors, user);
        JSONArray rows = answer.getJSONArray("data");
        for (int i = 0; i < rows.length(); i++) {
            rows.getJSONObject(i).put("r", call.state.history.get(user.uid).get(rows.getJSONObject(i).getString("a")));
        }
        return answer;
    }

    static JSONObject followList(Call call) throws JSONException {
        State.User user = call.sessionUser();
        if (user == null) {
            return loginRequired();
        }
        List<State.User> anchors = new ArrayList<>();
        for (String uid : new ArrayList<>(call.state.followsOf(user.uid))) {
            anchors.add(call.state.users.get(uid));
        }
        return page(call, anchors, user);
    }

    /** anchorinfo {a anchor, j 1 follow / 0 unfollow}. */
    static JSONObject follow(Call call) {
        State.User user = call.sessionUser();
        if (user == null) {
            return loginRequired();
        }
        String anchor = call.get("anchorinfo", "a");
        if (!call.state.users.containsKey(anchor) || anchor.equals(user.uid)) {
            return Call.fail(3001, "无法关注该用户");
        }
        synchronized (call.state) {
            if (call.part("anchorinfo").optInt("j") == 1) {
                call.state.followsOf(user.uid).add(anchor);
            } else {
                call.state.followsOf(user.uid).remove(anchor);
            }
        }
        return Call.ok();
    }

    /** The seeded files (banners or the start logo) as gwfilesvo rows under "list", their paths on this server. */
    static JSONObject files(Call call, String key) throws JSONException {
        JSONArray seeded = call.state.seed.optJSONArray(key);
        JSONArray list = new JSONArray();
        for (int i = 0; seeded != null && i < seeded.length(); i++) {
            JSONObject f = seeded.getJSONObject(i);
            list.put(new JSONObject().put("a", f.optString("title")).put("b", call.server.url(f.optString("url")))
                    .put("d", call.server.url(f.optString("image"))).put("f", f.optInt("mediaType")).put("l", f.optString("updated"))
                    .put("h", f.optString("content")).put("e", f.optString("titleColor")).put("i", f.optString("contentColor"))
                    .put("j", f.optString("begin")));
        }
        return Call.ok().put("list", list);
    }
}
