package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for the com.anythink SDK's ADX request endpoint ("anythink/adx/request", the settings'
 * "req_url"): answers the placement's own offer in "data", its files, landing and tracking URLs on
 * this server ("anythink/res/…", "anythink/redirect/1", "anythink/tk"). Placement "no-fill" gets an
 * empty answer. Each request is kept in AnythinkEndpoints.RECEIVED.
 */
public final class AnythinkAdxServer {

    static void register(HttpServer http) {
        http.createContext("/anythink/adx/", AnythinkAdxServer::handle);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            body = new GZIPInputStream(new ByteArrayInputStream(body)).readAllBytes();
        }
        String text = new String(body, "UTF-8");
        AnythinkEndpoints.RECEIVED.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + "\n" + text);
        try {
            JSONObject request = new JSONObject(text);
            JSONObject params = new JSONObject(new String(Base64.getDecoder().decode(request.getString("p")), "UTF-8"));
            String placement = params.optString("pl_id");
            if ("no-fill".equals(placement)) {
                StandInServer.send(exchange, 200, "{\"data\":\"\"}");
                return;
            }
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/anythink/";
            String offerId = "offer-" + placement + "-" + request.optString("bid_id");
            JSONObject offer = new JSONObject()
                    .put("requestId", offerId)
                    .put("unitId", base + "res/" + offerId + "/image.png")
                    .put("networkFirmName", base + "res/" + offerId + "/main.png")
                    .put("imageUrl", base + "res/" + offerId + "/cover.png")
                    .put("sizeType", 1)
                    .put("height", 1)
                    .put("landingUrl", base + "redirect/1?r={req_id}&to=" + base + "land")
                    .put("cacheTime", 60000)
                    .put("trackUrls", new JSONObject()
                            .put("1", base + "tk?e=1&r={req_id}")
                            .put("5", base + "tk?e=5&r={req_id}")
                            .put("8", base + "tk?e=8&r={req_id}&s={scenario}")
                            .put("9", base + "tk?e=9&r={req_id}"));
            StandInServer.send(exchange, 200, new JSONObject().put("data", offer).toString());
        } catch (Exception e) {
            StandInServer.send(exchange, 400, "{\"code\":400}");
        }
    }
}
