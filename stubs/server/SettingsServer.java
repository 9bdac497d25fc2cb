package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's API server behind the settings pages (ApiV1Service): account deletion, and the H5 pages
 * that the settings open. Each user is told apart by the "uid" field that the app's interceptor adds to every call.
 */
public final class SettingsServer {

    /** The uids whose accounts were deleted. */
    public static final Set<String> deletedUsers = new LinkedHashSet<>();

    public static void register(HttpServer http) {
        http.createContext("/v1/user/logout_user", SettingsServer::logoutUser);
        http.createContext("/h5/", ex -> page(ex, "<html><body><h1>" + StandInServer.path(ex) + "</h1></body></html>"));
    }

    /** Deletes the calling user's account. */
    private static void logoutUser(HttpExchange ex) throws IOException {
        Map<String, String> params = StandInServer.params(ex);
        String uid = params.getOrDefault("uid", "");
        if (uid.isEmpty()) {
            AppApiServer.fail(ex, "未登录");
            return;
        }
        synchronized (SettingsServer.class) {
            deletedUsers.add(uid);
        }
        AppApiServer.ok(ex, null);
    }

    private static void page(HttpExchange ex, String html) throws IOException {
        byte[] bytes = html.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (java.io.OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
