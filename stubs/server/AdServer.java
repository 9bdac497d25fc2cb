package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the ad-config server and its CDN (com.daldania.ad): GET ad/data?position=N (signed: the query's
 * sorted k=v pairs + the app's sign secret, SHA-1, Base64) and GET clean-ad/{dev|prod}/{appKey}/position_N.json
 * answer {code, message, data} with the position's config as put by {@link #putPosition}; unknown: code 404.
 * The app's own positions are there from the start: 6 (the launcher's) a CSJ splash, 14 (preloaded) a CSJ reward video.
 * GET files/NAME serves the bytes put by {@link #putFile} (the ads' APK downloads); {@link #served} counts them.
 */
public final class AdServer {

    static final String SIGN_SECRET = "YOUR_SIGN_SECRET";

    private static final Pattern CDN_PATH = Pattern.compile("clean-ad/(dev|prod)/[^/]+/position_(\\d+)\\.json");

    /** Position → NetAdInfo JSON ({position, aggregation[...], show_max, show_interval, protect_duration, ad_id}). */
    private static final Map<Integer, String> POSITIONS = new ConcurrentHashMap<>();

    private static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();

    private static final Map<String, Integer> SERVED = new ConcurrentHashMap<>();

    static {
        putPosition(6, "{\"position\":6,\"aggregation\":[{\"type\":3,\"data\":[{\"pid\":1,\"sid\":\"splash6\"}]}]}");
        putPosition(14, "{\"position\":14,\"aggregation\":[{\"type\":1,\"data\":[{\"pid\":1,\"sid\":\"reward14\"}]}]}");
    }

    public static void putFile(String name, byte[] bytes) {
        FILES.put(name, bytes);
    }

    /** How many GETs of files/NAME were answered with its bytes. */
    public static int served(String name) {
        return SERVED.getOrDefault(name, 0);
    }

    public static void putPosition(int position, String netAdInfoJson) {
        POSITIONS.put(position, netAdInfoJson);
    }

    static void register(HttpServer http) {
        http.createContext("/ad/data", AdServer::adData);
        http.createContext("/clean-ad/", AdServer::cdn);
        http.createContext("/files/", AdServer::file);
    }

    private static void adData(HttpExchange exchange) throws IOException {
        Map<String, String> params = StandInServer.params(exchange);
        String sign = params.remove("sign");
        if (sign == null || !sign.equals(sign(params))) {
            StandInServer.send(exchange, 403, "{\"code\":403,\"message\":\"bad sign\"}");
            return;
        }
        answer(exchange, params.get("position"));
    }

    private static void cdn(HttpExchange exchange) throws IOException {
        Matcher m = CDN_PATH.matcher(StandInServer.path(exchange));
        answer(exchange, m.matches() ? m.group(2) : null);
    }

    private static void file(HttpExchange exchange) throws IOException {
        byte[] bytes = FILES.get(StandInServer.path(exchange).substring("files/".length()));
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            return;
        }
        SERVED.merge(StandInServer.path(exchange).substring("files/".length()), 1, Integer::sum);
        exchange.sendResponseHeaders(200, bytes.length);
        try (java.io.OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void answer(HttpExchange exchange, String position) throws IOException {
        String data = position == null ? null : POSITIONS.get(Integer.valueOf(position));
        if (data == null) {
            StandInServer.send(exchange, 404, "{\"code\":404,\"message\":\"no such position\"}");
        } else {
            StandInServer.send(exchange, 200, "{\"code\":200,\"message\":\"ok\",\"data\":" + data + "}");
        }
    }

    static String sign(Map<String, String> params) {
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            content.append(e.getKey()).append('=').append(e.getValue());
        }
        String input = (content + SIGN_SECRET).replaceAll(" ", "+");
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(input.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
