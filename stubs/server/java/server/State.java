// stubs/server, the stand-in for the app's back end: the in-memory state.
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The stub server's in-memory state: accounts (anchors among them), sessions and follows.
 * Areas of the server keep their own further state in their own classes.
 */
public class State {

    /** A user; an anchor is a user with a room. */
    public static class User {
        public String uid;
        public String password = "";
        public String mobile = "";
        public String email = "";
        public String nickname = "";
        public String avatar = "";
        /** Profile keys of anchorinfo the user saved (signature, sex, birthday, address, region). */
        public final JSONObject profile = new JSONObject();
        public long gold;
        /** Gold this user has given away, and gold given to this anchor (the ranks read them). */
        public long sent;
        public long received;
        /** Free gifts the user holds (the main screen shows a tip at 99). */
        public int freeGifts;
        public int level;
        public String roomId;
        public int audience;
        /** The IM token issued at the last verify. */
        public String imToken = "";
        /** The car in use (U46), 0 for none. */
        public int carId;
        public final Set<Integer> kinds = new LinkedHashSet<>();

        public boolean isGuest() {
            return uid.contains("pesudo");
        }
    }

    /** One gift given (U9): the room's viewer list and contribution boards add them up. */
    public static class Given {
        public String from, anchor, roomId, giftId;
        public int num;
        public long gold, time;
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, String> sessions = new LinkedHashMap<>();
    public final Map<String, Set<String>> follows = new LinkedHashMap<>();
    /** Watch history: uid → (anchor uid → time watched, as the app writes it). */
    public final Map<String, Map<String, String>> history = new LinkedHashMap<>();
    /** Codes sent to a mobile number or e-mail address, and image codes by their key. */
    public final Map<String, String> codes = new LinkedHashMap<>();
    public final Map<String, String> imageCodes = new LinkedHashMap<>();
    /** Accounts whose code was checked, which may register. */
    public final Set<String> verified = new LinkedHashSet<>();
    public final List<Given> given = new ArrayList<>();
    /** Gagged users by room: uid → end of the gag (ms); ImServer refuses their room chat (5012). */
    public final Map<String, Map<String, Long>> gags = new LinkedHashMap<>();
    /** Tools held: uid → tool type (3 horn, 4 key, 5 chest) → count; seeded from "backpacks". */
    private final Map<String, Map<Integer, Integer>> tools = new LinkedHashMap<>();
    /** "room/uid" of the users kicked out of a room (U16 tells them on entering). */
    public final Set<String> kicked = new LinkedHashSet<>();
    public final JSONObject seed;
    /** Where the HTTP side's pushes go: the IM socket, which sets itself here on start. */
    public volatile ImServer push;
    private final AtomicInteger ids = new AtomicInteger(100000);

    State(JSONObject seed) throws JSONException {
        this.seed = seed;
        JSONArray people = seed.getJSONArray("users");
        for (int i = 0; i < people.length(); i++) {
            JSONObject a = people.getJSONObject(i);
            User u = add(a.getString("uid"));
            u.nickname = a.getString("nickname");
            u.password = a.optString("password");
            u.mobile = a.optString("mobile");
            u.roomId = a.optString("roomId", null);
            u.level = a.optInt("level");
            u.audience = a.optInt("audience");
            u.gold = a.optLong("gold");
            u.sent = a.optLong("sent");
            u.received = a.optLong("received");
            JSONArray kinds = a.optJSONArray("kinds");
            for (int k = 0; kinds != null && k < kinds.length(); k++) {
                u.kinds.add(kinds.getInt(k));
            }
        }
        JSONObject backpacks = seed.optJSONObject("backpacks");
        for (Iterator<String> uids = backpacks != null ? backpacks.keys() : new ArrayList<String>().iterator(); uids.hasNext(); ) {
            String uid = uids.next();
            for (Iterator<String> types = backpacks.getJSONObject(uid).keys(); types.hasNext(); ) {
                String type = types.next();
                tools(uid).put(Integer.valueOf(type), backpacks.getJSONObject(uid).getInt(type));
            }
        }
    }

    /** The tools the user holds, to read or change while holding this state's lock. */
    public synchronized Map<Integer, Integer> tools(String uid) {
        return tools.computeIfAbsent(uid, k -> new LinkedHashMap<>());
    }

    /** The state seeded from stubs/server/seed.json (relative to the project root). */
    public static State seeded() throws IOException {
        try {
            return new State(new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")),
                    StandardCharsets.UTF_8)));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    public synchronized User add(String uid) {
        User user = new User();
        user.uid = uid;
        users.put(uid, user);
        return user;
    }

    public String newUid(String prefix) {
        return prefix + ids.incrementAndGet();
    }

    /** A new session for the user; the user's earlier sessions end. */
    public synchronized String openSession(User user) {
        String sessionId = UUID.randomUUID().toString();
        sessions.values().removeIf(user.uid::equals);
        sessions.put(sessionId, user.uid);
        return sessionId;
    }

    public synchronized User bySession(String sessionId) {
        String uid = sessions.get(sessionId);
        return uid == null ? null : users.get(uid);
    }

    /** The account by uid, mobile number or e-mail address, or null. */
    public synchronized User find(String account) {
        for (User u : users.values()) {
            if (!account.isEmpty() && (account.equals(u.uid) || account.equals(u.mobile) || account.equals(u.email))) {
                return u;
            }
        }
        return null;
    }

    public synchronized boolean gagged(String roomId, String uid) {
        Long until = gags.getOrDefault(roomId, new LinkedHashMap<>()).get(uid);
        return until != null && until > System.currentTimeMillis();
    }

    /** Gold the user gave in the room. */
    public synchronized long goldGiven(String roomId, String uid) {
        long sum = 0;
        for (Given g : given) {
            sum += g.roomId.equals(roomId) && g.from.equals(uid) ? g.gold : 0;
        }
        return sum;
    }

    /** Gold each user gave in the room since the time (ms), largest first. */
    public synchronized List<Map.Entry<String, Long>> givers(String roomId, long since) {
        Map<String, Long> sums = new LinkedHashMap<>();
        for (Given g : given) {
            if (g.roomId.equals(roomId) && g.time >= since) {
                sums.merge(g.from, g.gold, Long::sum);
            }
        }
        List<Map.Entry<String, Long>> list = new ArrayList<>(sums.entrySet());
        list.sort(Map.Entry.<String, Long>comparingByValue().reversed());
        return list;
    }

    /** Takes the gold from the user if the user has that much. */
    public synchronized boolean take(User u, long gold) {
        if (u.gold < gold) {
            return false;
        }
        u.gold -= gold;
        return true;
    }

    /** The seeded row of the list ("gifts", "cars") with the id, or null. */
    public JSONObject row(String list, Object id) throws JSONException {
        JSONArray rows = seed.getJSONArray(list);
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).optString("id").equals(String.valueOf(id))) {
                return rows.getJSONObject(i);
            }
        }
        return null;
    }

    public synchronized List<User> anchors() {
        List<User> anchors = new ArrayList<>();
        for (User u : users.values()) {
            if (u.roomId != null) {
                anchors.add(u);
            }
        }
        return anchors;
    }

    public synchronized User anchorByRoom(String roomId) {
        for (User u : users.values()) {
            if (roomId.equals(u.roomId)) {
                return u;
            }
        }
        return null;
    }

    public synchronized int followers(User anchor) {
        int n = 0;
        for (Set<String> f : follows.values()) {
            n += f.contains(anchor.uid) ? 1 : 0;
        }
        return n;
    }

    public synchronized Set<String> followsOf(String uid) {
        return follows.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    /** A user as the app's anchorinfo entity (short keys); levels: v "V{n}", o "S{n}" (S0 for all but anchors). */
    public synchronized JSONObject anchorJson(User u, User viewer) throws JSONException {
        return new JSONObject(u.profile.toString()).put("a", u.uid).put("b", u.roomId).put("c", u.avatar).put("d", u.nickname)
                .put("e", String.valueOf(u.audience)).put("i", "1").put("o", "S" + (u.roomId != null ? u.level : 0))
                .put("v", "V" + u.level).put("p", u.avatar).put("t", u.gold).put("k", String.valueOf(followers(u)))
                .put("j", viewer != null && followsOf(viewer.uid).contains(u.uid) ? "1" : "0");
    }

    /** A user as the "user" of a socket message. */
    static JSONObject sender(User u) throws JSONException {
        return new JSONObject().put("uid", u.uid).put("nickname", u.nickname).put("avatar", u.avatar)
                .put("userLevel", "V" + u.level).put("anchorLevel", "S" + (u.roomId != null ? u.level : 0))
                .put("type", 2).put("carId", u.carId);
    }

    /** A room message (the data of an 11002 frame) of the type, from the user, about the user "to" when one is named. */
    static JSONObject message(int type, String roomId, Object content, User from, User to) throws JSONException {
        return new JSONObject().put("type", type).put("msgtype", 2).put("targetid", roomId).put("content", content)
                .put("user", sender(from)).putOpt("to", to == null ? null : new JSONObject().put("uid", to.uid).put("nickname", to.nickname));
    }
}
