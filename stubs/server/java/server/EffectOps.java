package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * What the room's effects overlay shows: the gift pictures (/gift/{id}.png), and what a gift given
 * (U9) brings about: a chest (tool 5) for each CHEST_STEP gold the giver has given in the room, told
 * to the giver with the chests held (a type 13 message with giftType 5), and the room's peach plan
 * ripening (U52 level 6), told to the room (a type 17 message with the anchor).
 */
class EffectOps {

    /** Gold given in a room that earns the giver a chest. */
    static final long CHEST_STEP = 10000;

    static void register(MitaoServer server) {
        MitaoServer.Op give = server.ops.get("U9"), plan = server.ops.get("U52");
        server.register("gift", call -> MeOps.file(call, call.path.length > 2 && known(call.state, call.path[2].replace(".png", ""))
                ? MeOps.png(call.path[2].hashCode()) : new byte[0]));
        server.register("U9", call -> {
            String roomId = call.get("anchorinfo", "b");
            State.User user = call.sessionUser();
            long given = user == null ? 0 : call.state.goldGiven(roomId, user.uid);
            boolean ripe = ripe(call, plan, roomId);
            JSONObject answer = give.handle(call);
            State.User anchor = call.state.anchorByRoom(roomId);
            if (!ripe && anchor != null && ripe(call, plan, roomId)) {
                call.state.push.toRoom(roomId, new JSONObject().put("type", 17).put("msgtype", 2).put("targetid", roomId)
                        .put("content", new JSONObject().put("anchor", GiftOps.sender(anchor)).put("roomId", roomId))
                        .put("user", GiftOps.sender(user)));
            }
            long earned = user == null ? 0 : call.state.goldGiven(roomId, user.uid) / CHEST_STEP - given / CHEST_STEP;
            if (earned > 0) {
                int chests;
                synchronized (call.state) {
                    chests = call.state.tools(user.uid).merge(5, (int) earned, Integer::sum);
                }
                call.state.push.toUser(user.uid, new JSONObject().put("type", 13).put("msgtype", 2).put("targetid", roomId)
                        .put("content", new JSONObject().put("giftType", 5).put("giftId", 5).put("giftNum", chests)
                                .put("msg", "你有" + chests + "个宝箱").put("userName", user.nickname).put("userId", user.uid)
                                .put("userLevel", "V" + user.level))
                        .put("user", GiftOps.sender(user)).put("to", new JSONObject().put("uid", user.uid).put("nickname", user.nickname)));
            }
            return answer;
        });
    }

    private static boolean known(State state, String giftId) throws JSONException {
        JSONArray gifts = state.seed.getJSONArray("gifts");
        for (int i = 0; i < gifts.length(); i++) {
            if (gifts.getJSONObject(i).getString("id").equals(giftId)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the room's plan (U52) is ripe. */
    private static boolean ripe(Call call, MitaoServer.Op plan, String roomId) throws Exception {
        byte[] body = new JSONObject().put("peachvo", new JSONObject().put("b", roomId)).toString().getBytes(StandardCharsets.UTF_8);
        return "y".equals(plan.handle(new Call(call.server, new String[]{"", "U52"}, null, body)).getJSONObject("peachvo").optString("r"));
    }
}
