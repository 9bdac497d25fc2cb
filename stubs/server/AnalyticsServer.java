package server;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for the analytics server that Sensors Analytics (behind com.zallerio.tracking.sdk.Tracking) posts to:
 * "sa" takes the posted batch (form field data_list, base64 of gzip'd JSON when gzip=1) and keeps its events.
 */
public final class AnalyticsServer {
    public static final List<JSONObject> events = new CopyOnWriteArrayList<>();

    static void register(HttpServer http) {
        http.createContext("/sa", exchange -> {
            try {
                Map<String, String> form = StandInServer.params(exchange);
                byte[] data = form.getOrDefault("data_list", "[]").getBytes(StandardCharsets.UTF_8);
                if ("1".equals(form.get("gzip"))) {
                    data = new GZIPInputStream(new ByteArrayInputStream(Base64.getMimeDecoder().decode(data))).readAllBytes();
                }
                JSONArray batch = new JSONArray(new String(data, StandardCharsets.UTF_8));
                for (int i = 0; i < batch.length(); i++) {
                    events.add(batch.getJSONObject(i));
                }
                StandInServer.send(exchange, 200, "");
            } catch (Exception e) {
                StandInServer.send(exchange, 400, String.valueOf(e));
            }
        });
    }
}
