// stubs/server, the stand-in for the app's back end: red packets.
package server;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Red packets (U31-U38): send splits the sender's gold into shares and tells the room, open takes one
 * share per user, and the ranks and the yearly histories are computed from what was sent and taken.
 */
public class RedpacketOps {

    /** One share taken from a packet. */
    static class Share {
        State.User user;
        long amount;
        long time;
    }

    /** One sent packet: the shares still left and those taken, in order. */
    static class Packet {
        String id;
        State.User sender;
        long total;
        int count;
        long created;
        final List<Long> left = new ArrayList<>();
        final List<Share> taken = new ArrayList<>();
    }

    private final Map<String, Packet> packets = new LinkedHashMap<>();
    private final Random random = new Random();

    static RedpacketOps register(MitaoServer server) {
        RedpacketOps ops = new RedpacketOps();
        server.register("U31", ops::send);
        server.register("U32", ops::open);
        server.register("U33", ops::rankSummary);
        server.register("U34", ops::rankList);
        server.register("U35", c -> ops.history(c, true, false));
        server.register("U36", c -> ops.history(c, true, true));
        server.register("U37", c -> ops.history(c, false, false));
        server.register("U38", c -> ops.history(c, false, true));
        return ops;
    }

    /** redpacketsendvo: e the count of shares, f the gold; anchorinfo.b the room that is told. */
    synchronized JSONObject send(Call call) throws JSONException {
        State.User user = call.member();
        JSONObject vo = call.part("redpacketsendvo");
        Packet p = new Packet();
        p.count = vo.optInt("e");
        p.total = vo.optLong("f");
        if (p.count < 1 || p.total < p.count) {
            return Call.fail(1, "bad count or amount");
        }
        if (!call.state.take(user, p.total)) {
            return Call.fail(1, "not enough gold");
        }
        p.id = call.state.newUid("rp");
        p.sender = user;
        p.created = System.currentTimeMillis();
        long rest = p.total;
        for (int i = p.count; i > 1; i--) {
            // At least 1 each, at most twice the mean of what is left, and enough left for the others.
            long cap = Math.min(rest - (i - 1), Math.max(1, 2 * rest / i));
            long share = 1 + (long) (random.nextDouble() * cap);
            p.left.add(share);
            rest -= share;
        }
        p.left.add(rest);
        packets.put(p.id, p);

        String roomId = call.get("anchorinfo", "b");
        call.state.push.toRoom(roomId, State.message(8, roomId, new JSONObject().put("id", p.id), user, null));
        return Call.ok();
    }

    /** One share per user; the amount goes back under redpacketreceivevo.d, where the app reads it. */
    synchronized JSONObject open(Call call) throws JSONException {
        State.User user = call.member();
        Packet p = packets.get(call.get("redpacketsendvo", "a"));
        if (p == null) {
            return Call.fail(6001, "no such red packet");
        }
        if (shareOf(p, user) != null) {
            return Call.fail(6004, "already taken");
        }
        if (p.left.isEmpty()) {
            return Call.fail(6002, "none left");
        }
        Share share = new Share();
        share.user = user;
        share.amount = p.left.remove(0);
        share.time = System.currentTimeMillis();
        p.taken.add(share);
        synchronized (call.state) {
            user.gold += share.amount;
        }
        return Call.ok().put("redpacketreceivevo", new JSONObject().put("a", p.id)
                .put("c", p.sender.nickname).put("d", String.valueOf(share.amount)));
    }

    /** e the count of shares, h how long they took to go ("0秒" while some are left). */
    synchronized JSONObject rankSummary(Call call) throws JSONException {
        Packet p = packets.get(call.get("redpacketsendvo", "a"));
        if (p == null) {
            return Call.fail(6001, "no such red packet");
        }
        long seconds = 0;
        if (p.left.isEmpty()) {
            seconds = Math.max(1, (p.taken.get(p.taken.size() - 1).time - p.created) / 1000);
        }
        return Call.ok().put("redpacketsendvo", new JSONObject().put("a", p.id)
                .put("e", String.valueOf(p.count)).put("h", seconds + "秒"));
    }

    /** The takers in order: c name, d amount, e time, f avatar, g "y" for the best share. */
    synchronized JSONObject rankList(Call call) throws JSONException {
        Packet p = packets.get(call.get("redpacketsendvo", "a"));
        if (p == null) {
            return Call.fail(6001, "no such red packet");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (Share s : p.taken) {
            rows.add(new JSONObject().put("a", p.id).put("b", s.user.uid).put("c", s.user.nickname)
                    .put("d", String.valueOf(s.amount)).put("e", time(s.time)).put("f", s.user.avatar)
                    .put("g", s == best(p) ? "y" : "n"));
        }
        return Call.ok().put("page", call.page(rows));
    }

    /**
     * The caller's packets of the year in redpacketsendvo.j: sent (totals f gold, e count; rows k
     * time, f gold, l taken, e count) or taken (totals d gold, j count, k best shares; rows i sender,
     * d gold, e time), newest first.
     */
    synchronized JSONObject history(Call call, boolean sent, boolean rows) throws JSONException {
        State.User user = call.user();
        String year = call.get("redpacketsendvo", "j");
        List<JSONObject> list = new ArrayList<>();
        long gold = 0;
        int best = 0;
        for (Packet p : packets.values()) {
            Share s = shareOf(p, user);
            if (sent && p.sender == user && year.equals(year(p.created))) {
                gold += p.total;
                list.add(0, new JSONObject().put("a", p.id).put("k", time(p.created))
                        .put("f", String.valueOf(p.total)).put("l", String.valueOf(p.taken.size()))
                        .put("e", String.valueOf(p.count)));
            } else if (!sent && s != null && year.equals(year(s.time))) {
                gold += s.amount;
                best += s == best(p) ? 1 : 0;
                list.add(0, new JSONObject().put("a", p.id).put("i", p.sender.nickname)
                        .put("d", String.valueOf(s.amount)).put("e", time(s.time)));
            }
        }
        if (rows) {
            return Call.ok().put("page", call.page(list));
        }
        JSONObject totals = sent
                ? new JSONObject().put("f", String.valueOf(gold)).put("e", String.valueOf(list.size()))
                : new JSONObject().put("d", String.valueOf(gold)).put("j", String.valueOf(list.size()))
                        .put("k", String.valueOf(best));
        return Call.ok().put(sent ? "redpacketsendvo" : "redpacketreceivevo", totals);
    }

    private static Share shareOf(Packet p, State.User user) {
        for (Share s : p.taken) {
            if (s.user == user) {
                return s;
            }
        }
        return null;
    }

    /** The largest share, once all are taken (the first of equal ones); else none. */
    private static Share best(Packet p) {
        Share best = null;
        for (Share s : p.taken) {
            best = p.left.isEmpty() && (best == null || s.amount > best.amount) ? s : best;
        }
        return best;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    private static String year(long millis) {
        return new SimpleDateFormat("yyyy").format(new Date(millis));
    }
}
