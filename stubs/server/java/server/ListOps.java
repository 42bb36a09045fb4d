// stubs/server, the stand-in for the app's back end: the home lists, ranks and banners.
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Home lists: anchors by kind, search, ranks (and a user's givers), watch history, follows, and the banners and logo.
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
        return paged(call, rows);
    }

    /** The requested page of the rows: page {a count, b, c} and data [rows]. */
    static JSONObject paged(Call call, List<JSONObject> rows) throws JSONException {
        JSONObject page = call.page(rows);
        return Call.ok().put("data", page.remove("d")).put("page", page);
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
     * popularity (anchors by audience, a11); with rank.w, the givers to that anchor. Gold counts in
     * the period rank.b (see since), else all gold ever.
     */
    static JSONObject rank(Call call) throws JSONException {
        if (!call.get("rank", "w").isEmpty()) {
            return givenTo(call);
        }
        int type = call.part("rank").optInt("a", 1);
        long since = since(call.get("rank", "b"));
        Map<String, Long> gold = new HashMap<>();
        List<State.User> ranked = new ArrayList<>();
        synchronized (call.state) {
            for (State.User u : call.state.users.values()) {
                gold.put(u.uid, since > 0 ? 0 : type == 2 ? u.sent : u.received);
            }
            for (State.Given g : call.state.given) {
                if (since > 0 && g.time >= since) {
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
            rows.getJSONObject(i).put("q", gold.get(u.uid)).put("t", gold.get(u.uid)).put("a11", u.audience);
        }
        return answer;
    }

    /** Start of a rank's period: d today, w this week, m this month, else 0 (all time). */
    static long since(String kind) {
        LocalDate today = LocalDate.now();
        LocalDate from = "d".equals(kind) ? today : "w".equals(kind) ? today.with(DayOfWeek.MONDAY)
                : "m".equals(kind) ? today.withDayOfMonth(1) : null;
        return from == null ? 0 : from.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** The givers to rank.w's room in the period rank.b, by gold given (anchorinfo.t). */
    static JSONObject givenTo(Call call) throws JSONException {
        State.User to = call.state.users.get(call.get("rank", "w"));
        List<JSONObject> rows = new ArrayList<>();
        for (Map.Entry<String, Long> e : to == null || to.roomId == null ? Collections.<Map.Entry<String, Long>>emptyList()
                : call.state.givers(to.roomId, since(call.get("rank", "b")))) {
            State.User u = call.state.users.get(e.getKey());
            rows.add(new JSONObject().put("a", u.uid).put("d", u.nickname).put("p", u.avatar)
                    .put("v", "V" + u.level).put("t", e.getValue()));
        }
        return paged(call, rows);
    }

    /** Records the rooms the user watched (visit [anchorinfo {a anchor, b room, r time}]). */
    static JSONObject visit(Call call) {
        State.User user = call.user();
        JSONArray visits = call.body.optJSONArray("visit");
        synchronized (call.state) {
            Map<String, String> seen = call.state.history.computeIfAbsent(user.uid, k -> new LinkedHashMap<>());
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
        State.User user = call.user();
        List<Map.Entry<String, String>> seen;
        synchronized (call.state) {
            seen = new ArrayList<>(call.state.history.getOrDefault(user.uid, new HashMap<>()).entrySet());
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
        State.User user = call.user();
        List<State.User> anchors = new ArrayList<>();
        for (String uid : new ArrayList<>(call.state.followsOf(user.uid))) {
            anchors.add(call.state.users.get(uid));
        }
        return page(call, anchors, user);
    }

    /** anchorinfo {a anchor, j 1 follow / 0 unfollow}. */
    static JSONObject follow(Call call) {
        State.User user = call.user();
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
