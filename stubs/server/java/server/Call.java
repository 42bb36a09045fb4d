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

    /** A page object as the app reads it: a total count, b page number, c page size. */
    public static JSONObject page(int count, int pageNum, int limit) throws JSONException {
        return new JSONObject().put("a", String.valueOf(count)).put("b", String.valueOf(pageNum))
                .put("c", String.valueOf(limit));
    }

    /** The rows of the requested page (page.b, 1-based; page.c rows, default 12). */
    public JSONArray slice(java.util.List<JSONObject> rows) {
        int pageNum = Math.max(1, part("page").optInt("b", 1));
        int limit = Math.max(1, part("page").optInt("c", 12));
        JSONArray out = new JSONArray();
        for (int i = (pageNum - 1) * limit; i < Math.min(rows.size(), pageNum * limit); i++) {
            out.put(rows.get(i));
        }
        return out;
    }
}
