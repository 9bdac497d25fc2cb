package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the app's API server behind the settings pages (ApiV1Service): account deletion, feedback with its
 * OSS upload token, the object store that takes the uploads (OSSUploadManager.ossEndpoint points here), the H5
 * pages that the settings open, and the files the debug and download code fetch (an install package, a Lottie
 * animation, a share's thumbnail;
 * the phone's HTTP proxy setting sends their fixed hosts here). Each user is told apart by the "uid"
 * field that the app's interceptor adds to every call.
 */
public final class SettingsServer {

    /** The uids whose accounts were deleted. */
    public static final Set<String> deletedUsers = new LinkedHashSet<>();

    /** Feedback messages a page holds. */
    static final int FEEDBACK_PAGE = 10;
    static final String BUCKET = "feedback";

    /** Each user's feedback conversation, oldest first. */
    private static final Map<String, List<Map<String, Object>>> feedback = new HashMap<>();
    /** The object store of the feedback bucket: key to the bytes put there. */
    private static final Map<String, byte[]> objects = new HashMap<>();

    public static void register(HttpServer http) {
        http.createContext("/v1/user/logout_user", SettingsServer::logoutUser);
        http.createContext("/v1/feedback/feedback_get", SettingsServer::feedbackGet);
        http.createContext("/v1/feedback/feedback_put", SettingsServer::feedbackPut);
        http.createContext("/v1/oss/getToken", ex -> AppApiServer.ok(ex, ossToken()));
        http.createContext("/v1/cash/wechat_new", AppApiServer::withdrawWechat);
        http.createContext("/apk/", ex -> file(ex, "application/vnd.android.package-archive", apk()));
        http.createContext("/clean/", ex -> file(ex, "application/vnd.android.package-archive", apk()));
        http.createContext("/image/sp/", ex -> file(ex, "application/json", LOTTIE.getBytes(StandardCharsets.UTF_8)));
        http.createContext("/img/", ex -> file(ex, "image/png", png()));
        http.createContext("/h5/", ex -> page(ex, String.format(H5_PAGE, StandInServer.path(ex),
                ex.getRequestHeaders().getFirst("Host"))));
    }

    /** The app's H5 pages: each calls the app through the JS bridge (window.bridge.call) and shows the answers. */
    private static final String H5_PAGE = "<html><head><title>%s</title><script>"
            + "var n=0;function app(name,data){window.bridge.call(name,data,'cb'+(++n));}"
            + "window.onBridgeCallback=function(id,data){document.getElementById('answer').textContent=data;};"
            + "</script></head><body><pre id='answer'></pre>"
            + "<button onclick=\"app('systemShare','一起来猜歌')\">分享</button>"
            + "<button onclick=\"app('to_home_page','')\">首页</button>"
            + "<button onclick=\"app('to_tab_page','{&quot;tab_name&quot;:&quot;task_page&quot;}')\">任务</button>"
            + "<button onclick=\"app('show_sign_dialog','')\">签到</button>"
            + "<button onclick=\"app('cash_wechat','{&quot;money&quot;:&quot;0.03&quot;,&quot;action&quot;:&quot;cash_0.03&quot;}')\">提现</button>"
            + "<button onclick=\"app('open_withdraw_record','')\">提现记录</button>"
            + "<button onclick=\"app('downloadApp','{&quot;url&quot;:&quot;http://%s/apk/game.apk&quot;}')\">下载</button>"
            + "</body></html>";

    /** A Lottie animation: one second of a square that grows. */
    private static final String LOTTIE = "{\"v\":\"5.5.2\",\"fr\":30,\"ip\":0,\"op\":30,\"w\":100,\"h\":100,\"layers\":[{"
            + "\"ty\":1,\"ind\":1,\"ip\":0,\"op\":30,\"st\":0,\"sw\":100,\"sh\":100,\"sc\":\"#ff8200\",\"ks\":{"
            + "\"s\":{\"a\":1,\"k\":[{\"t\":0,\"s\":[10,10,100],\"e\":[100,100,100]},{\"t\":30}]}}}]}";

    /** An install package: a zip that holds a manifest entry (dated once, so that each download is the same file). */
    private static byte[] apk() throws IOException {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            java.util.zip.ZipEntry entry = new java.util.zip.ZipEntry("AndroidManifest.xml");
            entry.setTime(1_700_000_000_000L);
            zip.putNextEntry(entry);
            zip.write("<manifest package=\"com.daldania.bingo\"/>".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** A picture (a share's thumbnail): 60x40, blue. */
    static byte[] png() throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(60, 40, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 60; x++) {
            for (int y = 0; y < 40; y++) {
                image.setRGB(x, y, 0x0000ff);
            }
        }
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }

    private static void file(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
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
            feedback.remove(uid);
        }
        AppApiServer.ok(ex, null);
    }

    /** Page {@code page} (from 1) counted back from the newest message, oldest first within the page. */
    private static void feedbackGet(HttpExchange ex) throws IOException {
        Map<String, String> params = StandInServer.params(ex);
        int page = Math.max(1, Integer.parseInt(params.getOrDefault("page", "1")));
        Map<String, Object> items = new LinkedHashMap<>();
        synchronized (SettingsServer.class) {
            List<Map<String, Object>> all = feedback.getOrDefault(params.getOrDefault("uid", ""), new ArrayList<>());
            int end = Math.max(0, all.size() - (page - 1) * FEEDBACK_PAGE);
            items.put("items", new ArrayList<>(all.subList(Math.max(0, end - FEEDBACK_PAGE), end)));
            items.put("count", all.size());
        }
        AppApiServer.ok(ex, items);
    }

    /** A user's message: type 1 text, type 2 an uploaded image described by its JSON (objectKey, bucketName, size). */
    private static void feedbackPut(HttpExchange ex) throws IOException {
        Map<String, String> params = StandInServer.params(ex);
        String uid = params.getOrDefault("uid", "");
        String content = params.getOrDefault("content", "").trim();
        if (uid.isEmpty() || content.isEmpty()) {
            AppApiServer.fail(ex, "反馈内容不能为空");
            return;
        }
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("is_admin", 0);
        message.put("time", System.currentTimeMillis() / 1000);
        message.put("nickname", "用户" + uid);
        if ("2".equals(params.get("type"))) {
            JsonObject image = JsonParser.parseString(content).getAsJsonObject();
            String object = image.get("objectKey").getAsString();
            synchronized (SettingsServer.class) {
                if (!objects.containsKey(object)) {
                    AppApiServer.fail(ex, "图片未上传");
                    return;
                }
            }
            message.put("is_image", 1);
            message.put("width", image.has("image_width") ? image.get("image_width").getAsInt() : 0);
            message.put("height", image.has("image_height") ? image.get("image_height").getAsInt() : 0);
            content = objectStoreUrl() + "/" + object;
        } else {
            message.put("is_image", 0);
        }
        message.put("content", content);
        Map<String, Object> items = new LinkedHashMap<>();
        synchronized (SettingsServer.class) {
            List<Map<String, Object>> all = feedback.computeIfAbsent(uid, k -> new ArrayList<>());
            all.add(message);
            items.put("items", new ArrayList<>(List.of(message)));
            items.put("count", all.size());
        }
        AppApiServer.ok(ex, items);
    }

    /** Short-lived upload credentials for the feedback bucket. */
    private static Map<String, Object> ossToken() {
        Map<String, Object> token = new LinkedHashMap<>();
        token.put("AccessKeyId", "STS." + UUID.randomUUID());
        token.put("AccessKeySecret", UUID.randomUUID().toString());
        token.put("SecurityToken", UUID.randomUUID().toString());
        token.put("bucketName", BUCKET);
        return token;
    }

    private static ServerSocket store;

    /**
     * The object store's address (its own port). The OSS client addresses a store at an IP with path "//key" and the
     * bucket's host name in the Host header (ClientConfiguration.setIpWithHeader), a request line that the JDK server
     * rejects, so the store reads its requests itself.
     */
    public static synchronized String objectStoreUrl() throws IOException {
        if (store == null) {
            store = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            Thread thread = new Thread(SettingsServer::serveObjects, "object-store");
            thread.setDaemon(true);
            thread.start();
        }
        return "http://127.0.0.1:" + store.getLocalPort();
    }

    private static void serveObjects() {
        while (true) {
            try (Socket socket = store.accept()) {
                object(socket);
            } catch (IOException e) {
                // a broken request; the next one is served
            }
        }
    }

    /** PUT keeps the bytes under their key, GET gives them back. */
    private static void object(Socket socket) throws IOException {
        DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
        String[] request = readLine(in).split(" ");
        String key = request[1].replaceFirst("^/+", "");
        int length = 0;
        for (String header = readLine(in); !header.isEmpty(); header = readLine(in)) {
            if (header.toLowerCase(java.util.Locale.ROOT).startsWith("content-length:")) {
                length = Integer.parseInt(header.substring(15).trim());
            }
        }
        byte[] body = new byte[length];
        in.readFully(body);
        String status = "200 OK";
        synchronized (SettingsServer.class) {
            if ("PUT".equals(request[0])) {
                objects.put(key, body);
                body = new byte[0];
            } else if (objects.containsKey(key)) {
                body = objects.get(key);
            } else {
                status = "404 Not Found";
                body = new byte[0];
            }
        }
        OutputStream out = socket.getOutputStream();
        out.write(("HTTP/1.1 " + status + "\r\nETag: \"" + Integer.toHexString(java.util.Arrays.hashCode(body))
                + "\"\r\nx-oss-request-id: " + UUID.randomUUID() + "\r\nContent-Type: image/jpeg\r\nContent-Length: "
                + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    private static String readLine(DataInputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }

    private static void page(HttpExchange ex, String html) throws IOException {
        byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
