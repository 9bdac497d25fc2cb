package server;

import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Fox (TuiA) ad SDK's server (com.bravavik): "fox/sdk/crash" takes the SDK's start and crash
 * reports (a JSON body with the encrypted "sign"), "fox/sdk/log" its statistics logs; each request is kept.
 */
public final class FoxServer {
    public static final List<String> crashReports = new CopyOnWriteArrayList<>();
    public static final List<String> logs = new CopyOnWriteArrayList<>();

    static void register(HttpServer http) {
        http.createContext("/fox/sdk/crash", exchange -> {
            crashReports.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            StandInServer.send(exchange, 200, "{\"code\":\"0\"}");
        });
        http.createContext("/fox/sdk/log", exchange -> {
            logs.add(exchange.getRequestURI().getRawQuery());
            StandInServer.send(exchange, 200, "{\"code\":\"0\"}");
        });
    }
}
