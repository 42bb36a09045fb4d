// stubs/server, the stand-in for the app's back end: a user's own data.
package server;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A user's own data: the profile with gold and levels (U10) and the free gifts held (U19).
 */
class UserOps {

    static void register(MitaoServer server) {
        server.register("U10", UserOps::info);
        server.register("U19", UserOps::freeGifts);
    }

    /** Experience needed for a level: 1000 × level². */
    static long levelExp(int level) {
        return 1000L * level * level;
    }

    /** The user of userbaseinfo.a as anchorinfo, with gold (t), levels (v, o) and experience (a13–a16). */
    static JSONObject info(Call call) throws JSONException {
        State.User u = call.state.users.get(call.get("userbaseinfo", "a"));
        if (u == null || u.isGuest()) {
            return Call.fail(1001, "账号不存在");
        }
        JSONObject info;
        synchronized (call.state) {
            info = call.state.anchorJson(u, call.sessionUser()).put("w", call.state.followsOf(u.uid).size())
                    .put("a11", u.audience).put("a13", u.sent).put("a14", u.received)
                    .put("a15", levelExp(u.level + 1)).put("a16", levelExp(u.level + 1));
        }
        return Call.ok().put("anchorinfo", info);
    }

    static JSONObject freeGifts(Call call) throws JSONException {
        State.User u = call.state.users.get(call.get("userbaseinfo", "a"));
        if (u == null) {
            return Call.fail(1001, "账号不存在");
        }
        return Call.ok().put("onlineuserinfo", new JSONObject().put("a", u.uid).put("h", u.freeGifts));
    }
}
