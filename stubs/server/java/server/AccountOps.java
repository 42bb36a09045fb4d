// stubs/server, the stand-in for the app's back end: login, accounts and codes.
package server;

import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Start-up, session and account operations: guest and password login, codes (image, phone and
 * e-mail), register, new password, binding a phone, the profile and its avatar, the version check.
 */
class AccountOps {

    private static final Random random = new Random();
    /** The profile keys of anchorinfo that U11 saves: signature, sex, birthday, address, region. */
    private static final String[] PROFILE = {"h", "l", "m", "n", "x", "y", "z"};
    /** Uploaded avatars by file name, served back by "avatar". */
    private final Map<String, byte[]> avatars = new ConcurrentHashMap<>();

    static void register(MitaoServer server) {
        AccountOps ops = new AccountOps();
        server.register("U39", AccountOps::bindPhone);
        server.register("U11", AccountOps::updateProfile);
        server.register("F1", ops::upload);
        server.register("avatar", ops::avatar);
        server.register("U6", AccountOps::guestLogin);
        server.register("U1", AccountOps::login);
        server.register("U2", AccountOps::registerAccount);
        server.register("U17Clone", AccountOps::sendCode);
        server.register("U4", AccountOps::sendCode);
        server.register("C11", AccountOps::checkCode);
        server.register("U22", AccountOps::newPassword);
        server.register("C8", AccountOps::version);
        server.register("userCommonWeb", AccountOps::imageCode);
    }

    /** The answer to a login: a new session and the user. */
    static JSONObject loggedIn(Call call, State.User user) throws JSONException {
        String sessionId = call.state.openSession(user);
        return Call.ok().put("session", new JSONObject().put("a", System.currentTimeMillis()).put("b", sessionId))
                .put("userbaseinfo", new JSONObject().put("a", user.uid).put("i", user.nickname));
    }

    /** The account a request names: userbaseinfo c (mobile), else d (e-mail), else a (uid). */
    static String account(Call call) {
        JSONObject ub = call.part("userbaseinfo");
        String mobile = ub.optString("c");
        String email = ub.optString("d");
        return !mobile.isEmpty() ? mobile : !email.isEmpty() ? email : ub.optString("a");
    }

    /** A guest's nickname is a number from 190000 to 190999, as the app names a guest that has none. */
    static JSONObject guestLogin(Call call) throws JSONException {
        State.User guest = call.state.add(call.state.newUid("pesudo"));
        guest.nickname = String.valueOf(190000 + Integer.parseInt(guest.uid.substring("pesudo".length())) % 1000);
        return loggedIn(call, guest);
    }

    static JSONObject login(Call call) throws JSONException {
        State.User user = call.state.find(account(call));
        if (user == null) {
            return Call.fail(1001, "账号不存在");
        }
        if (!user.password.equals(call.get("userbaseinfo", "b"))) {
            return Call.fail(1002, "密码错误");
        }
        return loggedIn(call, user);
    }

    static JSONObject registerAccount(Call call) throws JSONException {
        String account = account(call);
        String password = call.get("userbaseinfo", "b");
        if (call.state.find(account) != null) {
            return Call.fail(1003, "账号已存在");
        }
        // A mobile number must have passed its code check (C11); the app checks e-mail addresses itself.
        if ((!account.contains("@") && !call.state.verified.remove(account)) || password.length() < 6) {
            return Call.fail(1004, "请先验证手机或邮箱");
        }
        State.User user = call.state.add(call.state.newUid(""));
        user.password = password;
        user.nickname = account;
        if (account.contains("@")) {
            user.email = account;
        } else {
            user.mobile = account;
        }
        return loggedIn(call, user);
    }

    /**
     * Sends a code to the mobile number (which needs the image code) or e-mail address; the key
     * "sendEmail" in place of an image-code key asks for the code by e-mail (password reset).
     */
    static JSONObject sendCode(Call call) throws JSONException {
        String account = account(call);
        if (call.op.equals("U17Clone") && !call.get("code", "c").equals("sendEmail")) {
            String expected = call.state.imageCodes.remove(call.get("code", "c"));
            if (expected == null || !expected.equalsIgnoreCase(call.get("code", "a"))) {
                return Call.fail(1005, "图片验证码错误");
            }
        }
        String code = String.format("%06d", random.nextInt(1000000));
        call.state.codes.put(account, code);
        // The code is only printed to the server console here and is never delivered; the app's
        // real back end has to get it to the phone or mailbox, or a user could not pass the check
        // in C11.
        System.out.println("code for " + account + ": " + code);
        return Call.ok();
    }

    static JSONObject checkCode(Call call) {
        String account = account(call);
        if (!call.get("code", "a").equals(call.state.codes.get(account))) {
            return Call.fail(1006, "验证码错误");
        }
        call.state.verified.add(account);
        return Call.ok();
    }

    static JSONObject newPassword(Call call) {
        String account = call.get("userbaseinfo", "a");
        State.User user = call.state.find(account);
        if (user == null || !call.get("code", "a").equals(call.state.codes.get(account))) {
            return Call.fail(1006, "验证码错误");
        }
        call.state.codes.remove(account);
        user.password = call.get("userbaseinfo", "b");
        return Call.ok();
    }

    /** Binds the code's mobile number (userbaseinfo.c) to the session's account. */
    static JSONObject bindPhone(Call call) {
        State.User user = call.member();
        String mobile = call.get("userbaseinfo", "c");
        State.User owner = call.state.find(mobile);
        if (owner != null && owner != user) {
            return Call.fail(1008, "该手机已绑定其他账号");
        }
        if (mobile.isEmpty() || !call.get("code", "a").equals(call.state.codes.get(mobile))) {
            return Call.fail(1006, "验证码错误");
        }
        call.state.codes.remove(mobile);
        user.mobile = mobile;
        return Call.ok();
    }

    /** Saves the session's nickname (anchorinfo.d) and profile keys. */
    static JSONObject updateProfile(Call call) throws JSONException {
        State.User user = call.member();
        JSONObject info = call.part("anchorinfo");
        if (!info.optString("d").trim().isEmpty()) {
            user.nickname = info.optString("d").trim();
        }
        for (String key : PROFILE) {
            user.profile.put(key, info.optString(key));
        }
        return Call.ok();
    }

    /** A multipart file from the user of the userid/sessionid headers, kept and set as the avatar. */
    JSONObject upload(Call call) {
        State.User user = call.state.bySession(call.headers.getFirst("sessionid"));
        if (user == null || !user.uid.equals(call.headers.getFirst("userid"))) {
            throw new Call.LoginRequired();
        }
        String body = new String(call.bytes, StandardCharsets.ISO_8859_1);
        String boundary = body.substring(0, Math.max(0, body.indexOf("\r\n")));
        int start = body.indexOf("\r\n\r\n") + 4;
        int end = body.indexOf("\r\n" + boundary, start);
        if (boundary.isEmpty() || start < 4 || end < 0) {
            return Call.fail(1009, "没有文件");
        }
        String name = user.uid + "-" + System.nanoTime() + ".jpg";
        avatars.put(name, Arrays.copyOfRange(call.bytes, start, end));
        user.avatar = call.server.url("/avatar/?" + name);
        return Call.ok();
    }

    /** GET /avatar/?{name}: the stored image. */
    JSONObject avatar(Call call) {
        byte[] image = call.query == null ? null : avatars.get(call.query);
        call.raw = image != null ? image : new byte[0];
        return null;
    }

    /** State 1 with the release when the seeded version is newer than the app's, else 0. */
    static JSONObject version(Call call) throws JSONException {
        JSONObject release = call.state.seed.getJSONObject("release");
        boolean newer = compare(release.getString("version"), call.get("appinfo", "b")) > 0;
        JSONObject appinfo = new JSONObject().put("a", "1").put("e", newer ? 1 : 0);
        if (newer) {
            appinfo.put("b", release.getString("version")).put("c", call.server.url(release.getString("url")))
                    .put("f", release.getString("message"));
        }
        return Call.ok().put("appinfo", appinfo);
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    /** A PNG of a new four-digit code, kept under the key the app posted. */
    static JSONObject imageCode(Call call) throws Exception {
        String code = String.format("%04d", random.nextInt(10000));
        call.state.imageCodes.put(new String(call.bytes, "UTF-8").trim(), code);
        BufferedImage image = new BufferedImage(88, 32, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 88, 32);
        g.setColor(Color.DARK_GRAY);
        // Seven segments per digit: top, upper right, lower right, bottom, lower left, upper left, middle.
        int[] segments = {0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f};
        int[][] rects = {{2, 0, 12, 2}, {12, 0, 2, 12}, {12, 12, 2, 12}, {2, 22, 12, 2}, {0, 12, 2, 12}, {0, 0, 2, 12}, {2, 11, 12, 2}};
        for (int i = 0; i < 4; i++) {
            int bits = segments[code.charAt(i) - '0'];
            for (int s = 0; s < 7; s++) {
                if ((bits >> s & 1) == 1) {
                    g.fillRect(6 + i * 20 + rects[s][0], 4 + rects[s][1], rects[s][2], rects[s][3]);
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        call.raw = png.toByteArray();
        return null;
    }
}
