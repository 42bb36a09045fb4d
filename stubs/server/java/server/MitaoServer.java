// stubs/server, the stand-in for the app's back end: the HTTP server and its start.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for the app's back end, which can't be had: a small in-memory server on this machine.
 * HTTP: POST {base}/{operation id}/{0|1}/ with a JSON body (gzip when the flag is 1), answered with
 * plain UTF-8 JSON in the app's envelope ("result": {"a": status, "b": message} plus the payload).
 * Every answer is computed from the requests and the state seeded from seed.json.
 */
public class MitaoServer {

    /** One operation: reads the call and returns the whole response object. */
    public interface Op {
        JSONObject handle(Call call) throws Exception;
    }

    public final State state;
    /** The recharge orders; tests confirm payments through it. */
    public final PayOps pay;
    private final Map<String, Op> ops = new HashMap<>();
    private HttpServer http;
    private ImServer im;

    private MitaoServer(State state) {
        this.state = state;
        AccountOps.register(this);
        ListOps.register(this);
        UserOps.register(this);
        RedpacketOps.register(this);
        GameOps games = GameOps.register(this);
        pay = PayOps.register(this);
        GiftOps.register(this, games);
        CarOps.register(this);
        RoomUserOps.register(this);
        RoomOps.register(this);
        MeOps.register(this);
    }

    public void register(String id, Op op) {
        ops.put(id, op);
    }

    /** Starts on loopback; port 0 takes a free port. */
    public static MitaoServer start(int httpPort, int imPort) throws IOException {
        MitaoServer server = new MitaoServer(State.seeded());
        server.im = new ImServer(server.state, imPort);
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        server.http.createContext("/", server::serve);
        server.http.setExecutor(Executors.newCachedThreadPool());
        server.http.start();
        return server;
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    /** The bound IM socket port. */
    public int imPort() {
        return im.port();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + httpPort();
    }

    /** A path of this server as a full URL; an empty path stays empty. */
    public String url(String path) {
        return path.isEmpty() ? "" : baseUrl() + path;
    }

    public void stop() {
        http.stop(0);
        im.stop();
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] answer;
        try {
            String[] path = exchange.getRequestURI().getPath().split("/");
            Op op = path.length > 1 ? ops.get(path[1]) : null;
            if (op == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            Call call = new Call(this, path, exchange.getRequestURI().getQuery(), body(exchange.getRequestBody()));
            call.headers = exchange.getRequestHeaders();
            Object result = op.handle(call);
            answer = result == null ? call.raw : result.toString().getBytes(StandardCharsets.UTF_8);
        } catch (Call.LoginRequired e) {
            answer = Call.fail(5004, "请先登录").toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            answer = Call.fail(5000, String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(200, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /** The request body, un-gzipped when it starts with the gzip magic. */
    static byte[] body(InputStream in) throws IOException {
        byte[] raw = readAll(in);
        if (raw.length > 1 && (raw[0] & 0xff) == 0x1f && (raw[1] & 0xff) == 0x8b) {
            return readAll(new GZIPInputStream(new java.io.ByteArrayInputStream(raw)));
        }
        return raw;
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Ports from the arguments: HTTP (default 8080) and IM socket (default 9999), as res/values/server.xml. */
    public static void main(String[] args) throws Exception {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int imPort = args.length > 1 ? Integer.parseInt(args[1]) : 9999;
        MitaoServer server = start(httpPort, imPort);
        System.out.println("mitao stub server: HTTP " + server.baseUrl() + ", IM port " + server.imPort());
    }
}
