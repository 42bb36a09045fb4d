// stubs/server, the stand-in for the app's back end: recharge orders.
package server;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Recharge orders (P1 Alipay, P3 Payeco, P10 WeChat) and the order check (P5): an order stays unpaid
 * until a test confirms its payment with {@link #confirm}, which credits its gold once. QQ and WeChat
 * sign-in (U29, U27) are refused: no token of theirs can be checked here.
 */
public class PayOps {

    /** Order status as the app reads it (payorder.h): 4 paid, else unpaid. */
    public static final int UNPAID = 1, PAID = 4;

    /** One order: money in hundredths of a yuan. */
    public static class Order {
        public String id;
        public State.User user;
        public long money;
        public int status = UNPAID;
    }

    public final Map<String, Order> orders = new LinkedHashMap<>();
    private State state;

    static PayOps register(MitaoServer server) {
        PayOps ops = new PayOps();
        ops.state = server.state;
        server.register("P1", ops::order);
        server.register("P3", ops::order);
        server.register("P10", ops::wechat);
        server.register("P5", ops::check);
        server.register("U27", c -> Call.fail(1005, "微信授权无效"));
        server.register("U29", c -> Call.fail(1005, "QQ授权无效"));
        return ops;
    }

    /** Marks the order paid, as the payment provider would, and credits its gold once; false if unknown. */
    public synchronized boolean confirm(String orderId) {
        Order o = orders.get(orderId);
        if (o == null) {
            return false;
        }
        if (o.status != PAID) {
            o.status = PAID;
            synchronized (state) {
                o.user.gold += golds(o.money);
            }
        }
        return true;
    }

    /** 1 yuan buys 1000 gold; money is in hundredths of a yuan. */
    static long golds(long money) {
        return money * 10;
    }

    private synchronized Order create(Call call, long money) {
        State.User user = call.user();
        if (money <= 0) {
            return null;
        }
        Order o = new Order();
        o.id = call.state.newUid("order");
        o.user = user;
        o.money = money;
        orders.put(o.id, o);
        return o;
    }

    static JSONObject json(Order o) throws JSONException {
        return new JSONObject().put("a", o.id).put("b", o.money).put("c", golds(o.money)).put("d", o.user.uid)
                .put("h", o.status);
    }

    /** payorder{b money, g remark}; answered with the order and the Alipay (P1) or Payeco (P3) block. */
    JSONObject order(Call call) throws JSONException {
        JSONObject po = call.part("payorder");
        Order o = create(call, po.optLong("b"));
        if (o == null) {
            return Call.fail(1, "请选择金额");
        }
        String subject = po.optString("g", "recharge");
        String sign = Integer.toHexString((o.id + o.money).hashCode());
        JSONObject answer = Call.ok().put("payorder", json(o));
        if ("P1".equals(call.op)) {
            return answer.put("alipay", new JSONObject().put("a", "mitao").put("b", "mitao").put("c", subject)
                    .put("d", golds(o.money) + " gold").put("e", call.server.url("/notify/" + o.id))
                    .put("f", call.server.baseUrl()).put("g", sign));
        }
        String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        return answer.put("ecopay", new JSONObject().put("a", "2.0.0").put("b", "mitao").put("c", o.id)
                .put("d", String.valueOf(o.money)).put("e", time).put("f", o.id).put("g", sign).put("h", subject));
    }

    /** wechatpayvo{a amount in hundredths}; answered with the amount and the order key. */
    JSONObject wechat(Call call) throws JSONException {
        Order o = create(call, call.part("wechatpayvo").optLong("a"));
        if (o == null) {
            return Call.fail(1, "请选择金额");
        }
        return Call.ok().put("wechatpayvo", new JSONObject().put("a", o.money).put("b", o.id));
    }

    /** payorder{a order id}; answered with the order and its status. */
    synchronized JSONObject check(Call call) throws JSONException {
        Order o = orders.get(call.get("payorder", "a"));
        return o == null ? Call.fail(1, "订单不存在") : Call.ok().put("payorder", json(o));
    }
}
