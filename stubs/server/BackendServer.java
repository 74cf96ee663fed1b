// Stand-in for the app's own HTTP backend, which cannot be had: a small JDK HTTP server on 127.0.0.1
// that answers the paths the app calls with {"status","info","data"} JSON computed from in-memory state.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Routes a normalised path to a {@link Route}. Handlers run one at a time (under this server's
 * lock), so the areas' state needs no locking of its own.
 */
public class BackendServer {

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Route> prefixRoutes = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);

    private final Oss oss = new Oss();
    private final Accounts accounts = new Accounts(oss);
    private final Friends friends = new Friends();
    private final Groups groups = new Groups();
    private final Circle circle = new Circle();
    private final RedPackets redPackets = new RedPackets(oss);
    private final Transfers transfers = new Transfers(accounts);
    private final Mine mine = new Mine(accounts, oss);
    private final Wallet wallet = new Wallet();

    private BackendServer(int port) throws IOException {
        accounts.routes(this);
        friends.routes(this);
        groups.routes(this);
        circle.routes(this);
        redPackets.routes(this);
        transfers.routes(this);
        mine.routes(this);
        wallet.routes(this);
        oss.routes(this);

        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
    }

    /** Starts the server on the given port; 0 picks any free port. */
    public static BackendServer start(int port) {
        try {
            BackendServer server = new BackendServer(port);
            server.http.start();
            System.out.println("[backend] listening on " + server.base());
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("backend could not start on port " + port, e);
        }
    }

    /** "http://127.0.0.1:PORT" */
    public String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdown();
    }

    public Accounts accounts() {
        return accounts;
    }

    public Friends friends() {
        return friends;
    }

    public Groups groups() {
        return groups;
    }

    public Circle circle() {
        return circle;
    }

    public Oss oss() {
        return oss;
    }

    /** Registers a handler; the path is normalised the same way as request paths. */
    public void route(String path, Route route) {
        routes.put(normalise(path), route);
    }

    /** Registers a handler for every path under the prefix (normalised like request paths). */
    public void routePrefix(String prefix, Route route) {
        prefixRoutes.put(normalise(prefix), route);
    }

    /**
     * Lower-cases, decodes %20, trims, removes every "/index.php" segment and collapses repeated
     * slashes: "/index.php//Api/Group/x" and "/Api/Group/x" both become "/api/group/x".
     */
    static String normalise(String path) {
        String p = path.toLowerCase().replace("%20", " ").trim();
        p = p.replaceAll("/index\\.php(?=/|$)", "");
        p = p.replaceAll("/+", "/");
        return p.isEmpty() ? "/" : p;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = normalise(exchange.getRequestURI().getRawPath());
            Route route = routes.get(path);
            for (Map.Entry<String, Route> prefix : prefixRoutes.entrySet()) {
                if (route == null && path.startsWith(prefix.getKey())) route = prefix.getValue();
            }
            if (route == null) {
                System.out.println("[backend] 404 " + exchange.getRequestURI());
                send(exchange, 404, "{\"status\":0,\"info\":\"no such path\"}");
                return;
            }
            Map<String, String> params = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = null;
            if (type != null && type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
                parseForm(readBody(exchange.getRequestBody()), params);
            } else {
                body = exchange.getRequestBody().readAllBytes();
            }

            Map<String, Object> answer = new LinkedHashMap<>();
            try {
                Object result;
                synchronized (this) {
                    result = route.handle(new Req(this, exchange.getRequestMethod(), exchange.getRequestURI().getPath(), params, body));
                }
                if (result instanceof byte[]) { // a file as it is: an object of the bucket
                    exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
                    send(exchange, 200, (byte[]) result);
                    return;
                }
                Reply reply = result instanceof Reply ? (Reply) result : new Reply("操作成功", result);
                answer.put("status", 1);
                answer.put("info", reply.info);
                answer.put("data", reply.data);
            } catch (Fail f) {
                answer.put("status", f.status);
                answer.put("info", f.getMessage());
            }
            send(exchange, 200, gson.toJson(answer));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "{\"status\":0,\"info\":\"server error\"}");
        }
    }

    private static void parseForm(String form, Map<String, String> into) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, code, bytes);
    }

    private static void send(HttpExchange exchange, int code, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
