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
 * redirects). Each request is kept (method, path with query, unzipped body) for the caller to
 * look at; "redirect/N?to=URL" answers 302 to URL, everything else {"code":0}.
 */
public final class AnythinkEndpoints {

    /** "METHOD /anythink/path?query" + "\n" + body, in the order they came. */
    public static final List<String> RECEIVED = new CopyOnWriteArrayList<>();

    static void register(HttpServer http) {
        http.createContext("/anythink/", AnythinkEndpoints::handle);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding")) && body.length > 0) {
            body = new GZIPInputStream(new ByteArrayInputStream(body)).readAllBytes();
        }
        RECEIVED.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + "\n" + new String(body, "UTF-8"));
        String query = exchange.getRequestURI().getRawQuery();
        if (StandInServer.path(exchange).startsWith("anythink/redirect") && query != null && query.startsWith("to=")) {
            exchange.getResponseHeaders().set("Location", java.net.URLDecoder.decode(query.substring(3), "UTF-8"));
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
            return;
        }
        StandInServer.send(exchange, 200, "{\"code\":0}");
    }
}
