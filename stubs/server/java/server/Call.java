// stubs/server, the stand-in for the app's back end: one request and the answer envelope.
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * One request to the stub server: the operation id, the body as JSON (its top-level keys are the
 * app's entity short names) and helpers that build the app's response envelope.
 */
public class Call {

    public final MitaoServer server;
    public final State state;
    public final String op;
    /** The request path split at "/" (op at 1). */
    public final String[] path;
    public final String query;
    public final byte[] bytes;
    public final JSONObject body;
    /** The request headers (the multipart upload names its user and session there). */
    public com.sun.net.httpserver.Headers headers = new com.sun.net.httpserver.Headers();
    /** The raw answer of an operation that returns no JSON (e.g. an image). */
    public byte[] raw = new byte[0];

    Call(MitaoServer server, String[] path, String query, byte[] bytes) {
        this.server = server;
        this.path = path;
        this.state = server.state;
        this.op = path[1];
        this.query = query;
        this.bytes = bytes;
        JSONObject parsed;
        try {
            parsed = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            parsed = new JSONObject();
        }
        this.body = parsed;
    }

    /** The entity under its short name, or an empty object. */
    public JSONObject part(String name) {
        JSONObject part = body.optJSONObject(name);
        return part != null ? part : new JSONObject();
    }

    public String get(String part, String key) {
        return part(part).optString(key, "");
    }

    /** The caller, by session id (session.b), or null when the session is unknown. */
    public State.User sessionUser() {
        return state.bySession(get("session", "b"));
    }

    /** The caller, who must be logged in (a guest may be); else the call is answered 5004 "log in first". */
    public State.User user() {
        State.User user = sessionUser();
        if (user == null) {
            throw new LoginRequired();
        }
        return user;
    }

    /** The caller, who must be logged in to an account (no guest). */
    public State.User member() {
        State.User user = user();
        if (user.isGuest()) {
            throw new LoginRequired();
        }
        return user;
    }

    /** Thrown where the caller must log in first. */
    static class LoginRequired extends RuntimeException {
    }

    public static JSONObject ok() {
        return result(0, "ok");
    }

    public static JSONObject fail(int status, String message) {
        return result(status, message);
    }

    private static JSONObject result(int status, String message) {
        try {
            return new JSONObject().put("result", new JSONObject().put("a", status).put("b", message));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The requested page of the rows (page.b, 1-based; page.c rows, default 12) as the app reads a
     * page: a total count, b page number, c page size, d the rows.
     */
    public JSONObject page(java.util.List<JSONObject> rows) throws JSONException {
        int pageNum = Math.max(1, part("page").optInt("b", 1));
        int limit = Math.max(1, part("page").optInt("c", 12));
        JSONArray out = new JSONArray();
        for (int i = (pageNum - 1) * limit; i < Math.min(rows.size(), pageNum * limit); i++) {
            out.put(rows.get(i));
        }
        return new JSONObject().put("a", String.valueOf(rows.size())).put("b", String.valueOf(pageNum))
                .put("c", String.valueOf(limit)).put("d", out);
    }
}
