// stubs/server, the stand-in for the app's back end: the me area, files and pages.
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * The me area: feedback, missions with their rewards, the update package, the resource zip and the
 * seeded images (start logo, banners) and pages (the banner's, the agreement) that the background
 * service and the screens fetch, and system notices (21007) to users.
 */
class MeOps {

    /**
     * Missions: id, type (1 bind phone, 2 follow, 3 nickname, 4 daily login), name, reward and its
     * kind (-1 gold, 3 horns, 4 chest keys).
     */
    static final Object[][] TASKS = {{1, 1, "绑定手机", 100, -1}, {2, 2, "关注一位主播", 1, 3}, {3, 3, "设置昵称", 50, -1},
            {4, 4, "每日登录", 1, 4}};
    static final String ZIP_PATH = "/act_1.zip";

    final Map<String, Set<Integer>> claimed = new HashMap<>();
    final String started = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    final byte[] zip;

    MeOps() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (String name : new String[]{"act/act_1/1/1.png", "act/act_1/1/2.png", "act/act_1/2/1.png"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(png(name.hashCode()));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        zip = bytes.toByteArray();
    }

    static void register(MitaoServer server) {
        MeOps me = new MeOps();
        server.register("U14", me::feedback);
        server.register("U62", me::tasks);
        server.register("U63", me::claim);
        server.register("C21", me::zips);
        server.register(ZIP_PATH.substring(1), call -> file(call, me.zip));
        for (String list : new String[]{"logo", "banners"}) {
            JSONArray files = server.state.seed.optJSONArray(list);
            for (int i = 0; files != null && i < files.length(); i++) {
                String image = files.optJSONObject(i).optString("image");
                server.register(image.substring(1), call -> file(call, png(image.hashCode())));
            }
        }
        JSONObject pages = server.state.seed.optJSONObject("pages");
        for (Iterator<String> paths = pages.keys(); paths.hasNext(); ) {
            String path = paths.next();
            JSONObject page = pages.optJSONObject(path);
            String title = page.optString("title");
            byte[] html = ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                    + "</h3><p>" + page.optString("text") + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
            server.register(path.substring(1), call -> file(call, html));
        }
        String apk = server.state.seed.optJSONObject("release").optString("url");
        server.register(apk.substring(apk.lastIndexOf('/') + 1), MeOps::apk);
    }

    static JSONObject file(Call call, byte[] bytes) {
        call.raw = bytes;
        return null;
    }

    /** A solid square PNG of the given colour. */
    static byte[] png(int rgb) {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, 8, 8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** The released package: an archive that names its version. */
    static JSONObject apk(Call call) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry("version.txt"));
            out.write(call.state.seed.optJSONObject("release").optString("version").getBytes(StandardCharsets.UTF_8));
        }
        return file(call, bytes.toByteArray());
    }

    JSONObject feedback(Call call) throws JSONException {
        State.User user = call.user();
        String text = call.get("userbaseinfo", "f").trim();
        if (text.isEmpty()) {
            return Call.fail(7001, "反馈内容不能为空");
        }
        notice(call, user, "已收到您的反馈：" + text);
        return Call.ok();
    }

    /** A system notice (21007, type 0 text) from the system account to the user. */
    static void notice(Call call, State.User to, String text) throws JSONException {
        call.state.push.notice(to.uid, new JSONObject().put("type", 0).put("content", text)
                .put("user", new JSONObject().put("uid", "10000").put("nickname", "系统消息")));
    }

    static boolean finished(Call call, State.User user, int type) {
        switch (type) {
            case 1:
                return !user.mobile.isEmpty();
            case 2:
                return !call.state.followsOf(user.uid).isEmpty();
            case 3:
                return !user.nickname.isEmpty();
            default:
                return true;
        }
    }

    static String prize(Object[] task) {
        int kind = (Integer) task[4];
        return (kind == -1 ? "金币" : kind == 3 ? "喇叭" : "钥匙") + "*" + task[3];
    }

    synchronized JSONObject tasks(Call call) throws JSONException {
        State.User user = call.user();
        JSONArray list = new JSONArray();
        for (Object[] task : TASKS) {
            boolean done = finished(call, user, (Integer) task[1]);
            boolean got = claimed.getOrDefault(user.uid, new HashSet<>()).contains(task[0]);
            list.put(new JSONObject().put("a", task[0]).put("b", task[2]).put("c", (Integer) task[4] == -1 ? task[3] : 0)
                    .put("d", got ? 3 : done ? 1 : 2).put("k", got ? "y" : "n").put("l", done ? "y" : "n")
                    .put("m", task[1]).put("n", prize(task)).put("o", task[4]).put("p", 0));
        }
        return Call.ok().put("list", list);
    }

    /** Pays a finished mission's reward once (taskvo a). */
    synchronized JSONObject claim(Call call) throws JSONException {
        State.User user = call.user();
        int id = call.part("taskvo").optInt("a");
        Object[] task = id >= 1 && id <= TASKS.length ? TASKS[id - 1] : null;
        if (task == null || !finished(call, user, (Integer) task[1])) {
            return Call.fail(6001, "任务尚未完成");
        }
        if (!claimed.computeIfAbsent(user.uid, k -> new HashSet<>()).add(id)) {
            return Call.fail(6002, "奖励已领取");
        }
        int kind = (Integer) task[4];
        synchronized (call.state) {
            if (kind == -1) {
                user.gold += (Integer) task[3];
            } else {
                call.state.tools(user.uid).merge(kind, (Integer) task[3], Integer::sum);
            }
        }
        notice(call, user, "恭喜您成功完成任务并获得" + prize(task));
        return Call.ok();
    }

    /** The resource zips (imagepackageconfigvo): one, built at start, with its size and MD5. */
    JSONObject zips(Call call) throws Exception {
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(zip)));
        JSONObject info = new JSONObject().put("a", 1).put("b", call.server.url(ZIP_PATH)).put("c", zip.length).put("d", md5)
                .put("e", 1).put("f", "1").put("g", "活动动画帧").put("h", "act_1").put("i", started).put("k", 1);
        return Call.ok().put("list", new JSONArray().put(info));
    }
}
