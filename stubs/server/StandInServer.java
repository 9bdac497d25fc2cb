package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's servers (its API, the ad-config server and CDN): a JDK HTTP server on 127.0.0.1 at a free
 * port. Each part registers the endpoints that its code calls; the app reaches them through its own settings.
 */
public final class StandInServer {

    private static final Gson GSON = new Gson();

    private final HttpServer http;

    private StandInServer(HttpServer http) {
        this.http = http;
    }

    /** Starts the server with every part's endpoints. */
    public static StandInServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        AnalyticsServer.register(http);
        AdServer.register(http);
        FoxServer.register(http);
        StandInServer server = new StandInServer(http);
        AppApiServer.register(http);
        GameServer.register(http);
        WalletServer.register(http);
        HomeServer.register(http);
        AnythinkEndpoints.register(http);
        AnythinkAdxServer.register(http);
        SsDownloadHandler.register(http);
        WechatServer.register(http);
        SettingsServer.register(http);
        http.start();
        return server;
    }

    /** "http://127.0.0.1:port/" */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Query (and form body) parameters of a request. */
    public static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void parse(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Sends {@code body} (turned into JSON unless it is a String) with the given status. */
    public static void send(HttpExchange exchange, int status, Object body) throws IOException {
        byte[] bytes = (body instanceof String ? (String) body : GSON.toJson(body)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The path of the request below its context, e.g. "ad/data". */
    public static String path(HttpExchange exchange) {
        URI uri = exchange.getRequestURI();
        return uri.getPath().replaceFirst("^/", "");
    }

    public HttpServer http() {
        return http;
    }
}
