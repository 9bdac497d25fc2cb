package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for the com.anythink SDK's hosts (report upload "da", tracking, win notices, click
 * redirects, head bids, app settings, EU check). Each request is kept (method, path with query, unzipped body) for the caller to
 * look at; "redirect/N?to=URL" answers 302 to URL, "bid" a bid for each
 * unit asked for, "v1/open/app" settings that point the SDK's hosts here (or {@link #appReply} when set),
 * "v1/open/eu" outside the EU, "down-once/..." 503 the first time each URL is asked for, everything else {"code":0}.
 */
public final class AnythinkEndpoints {

    /** "METHOD /anythink/path?query" + "\n" + body, in the order they came. */
    public static final List<String> RECEIVED = new CopyOnWriteArrayList<>();

    /** When set, the answer to the next settings requests instead of settings pointing here. */
    public static volatile String appReply;

    private static final java.util.Set<String> DOWN_ONCE = java.util.concurrent.ConcurrentHashMap.newKeySet();

    static void register(HttpServer http) {
        http.createContext("/anythink/", AnythinkEndpoints::handle);
    }

    /** A bid of 1.0 for each unit of the request's hb_list (Base64 JSON array), whose win notice comes back to {@code here}. */
    private static String bids(String body, String here) {
        org.json.JSONArray data = new org.json.JSONArray();
        try {
            String list = new org.json.JSONObject(body).getString("hb_list");
            org.json.JSONArray units = new org.json.JSONArray(new String(java.util.Base64.getDecoder().decode(list), "UTF-8"));
            for (int i = 0; i < units.length(); i++) {
                org.json.JSONObject unit = units.getJSONObject(i);
                data.put(new org.json.JSONObject().put("is_success", 1).put("bid_id", "bid-" + unit.optString("unit_id"))
                        .put("price", 1.0).put("unit_id", unit.optString("unit_id")).put("nw_firm_id", unit.optInt("nw_firm_id"))
                        .put("expire", 60000).put("nurl", here + "/win?bid=bid-" + unit.optString("unit_id")));
            }
        } catch (Exception e) {
            return "{\"data\":[]}";
        }
        return "{\"data\":" + data + "}";
    }

    private static void handle(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding")) && body.length > 0) {
            body = new GZIPInputStream(new ByteArrayInputStream(body)).readAllBytes();
        }
        RECEIVED.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + "\n" + new String(body, "UTF-8"));
        String to = StandInServer.params(exchange).get("to");
        if (StandInServer.path(exchange).startsWith("anythink/redirect") && to != null) {
            exchange.getResponseHeaders().set("Location", to);
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
            return;
        }
        if (StandInServer.path(exchange).startsWith("anythink/down-once") && DOWN_ONCE.add(exchange.getRequestURI().toString())) {
            StandInServer.send(exchange, 503, "{}");
            return;
        }
        if (StandInServer.path(exchange).equals("anythink/bid")) {
            StandInServer.send(exchange, 200, bids(new String(body, "UTF-8"), "http://" + exchange.getRequestHeaders().getFirst("Host") + "/anythink"));
            return;
        }
        if (StandInServer.path(exchange).equals("anythink/v1/open/app")) {
            String here = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/anythink";
            StandInServer.send(exchange, 200, appReply != null ? appReply : "{\"cache_time\":3600000,\"api_host\":\"" + here
                    + "\",\"da_url\":\"" + here + "/da\",\"tk_url\":\"" + here + "/tk\"}");
            return;
        }
        if (StandInServer.path(exchange).equals("anythink/v1/open/eu")) {
            StandInServer.send(exchange, 200, "{\"is_eu\":0}");
            return;
        }
        StandInServer.send(exchange, 200, "{\"code\":0}");
    }
}
