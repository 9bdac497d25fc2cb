package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the file host of the bundled download SDK (com.ss): serves files of made-up bytes.
 * GET /ss/file/SIZE gives SIZE bytes (byte i is i % 251) with Content-Length, ETag and Range support;
 * /ss/flaky/KEY/SIZE answers 503 to the first request of each KEY, then serves like /ss/file;
 * /ss/slow/SIZE serves in 4 KiB pieces with a short pause between them (bounded by SIZE);
 * /ss/cut/KEY/SIZE ends the first ranged answer of each KEY halfway (a cut connection), then serves like /ss/file.
 */
public final class SsDownloadHandler {
    private static final Map<String, AtomicInteger> FLAKY = new ConcurrentHashMap<>();
    private static final Map<String, Boolean> CUT = new ConcurrentHashMap<>();

    private SsDownloadHandler() {
    }

    public static void register(HttpServer http) {
        http.createContext("/ss/", SsDownloadHandler::handle);
    }

    /** Byte i of every served file. */
    public static byte byteAt(long i) {
        return (byte) (i % 251);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        try {
            String kind = parts[2];
            if ("flaky".equals(kind)) {
                if (FLAKY.computeIfAbsent(parts[3], k -> new AtomicInteger()).getAndIncrement() == 0) {
                    exchange.sendResponseHeaders(503, -1);
                    return;
                }
                serve(exchange, Long.parseLong(parts[4]), 0, false);
            } else if ("cut".equals(kind)) {
                boolean cut = exchange.getRequestHeaders().getFirst("Range") != null
                        && CUT.putIfAbsent(parts[3], Boolean.TRUE) == null;
                serve(exchange, Long.parseLong(parts[4]), 0, cut);
            } else {
                serve(exchange, Long.parseLong(parts[3]), "slow".equals(kind) ? 20 : 0, false);
            }
        } catch (RuntimeException e) {
            exchange.sendResponseHeaders(404, -1);
        } finally {
            exchange.close();
        }
    }

    private static void serve(HttpExchange exchange, long size, long pauseMs, boolean cut) throws IOException {
        long start = 0;
        long end = size - 1;
        String range = exchange.getRequestHeaders().getFirst("Range");
        int status = 200;
        if (range != null && range.startsWith("bytes=")) {
            String[] r = range.substring(6).split("-", -1);
            start = Long.parseLong(r[0]);
            if (!r[1].isEmpty()) {
                end = Math.min(end, Long.parseLong(r[1]));
            }
            if (start > end) {
                exchange.sendResponseHeaders(416, -1);
                return;
            }
            status = 206;
            exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + size);
        }
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        exchange.getResponseHeaders().set("ETag", "\"ss-" + size + "\"");
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        long length = end - start + 1;
        // a cut answer has no length, so the client reads a clean end of stream after half of the bytes
        exchange.sendResponseHeaders(status, cut ? 0 : length);
        end = cut ? start + length / 2 : end;
        if ("HEAD".equals(exchange.getRequestMethod())) {
            return;
        }
        byte[] piece = new byte[4096];
        try (OutputStream out = exchange.getResponseBody()) {
            for (long pos = start; pos <= end; ) {
                int n = (int) Math.min(piece.length, end - pos + 1);
                for (int i = 0; i < n; i++) {
                    piece[i] = byteAt(pos + i);
                }
                out.write(piece, 0, n);
                out.flush();
                pos += n;
                if (pauseMs > 0) {
                    Thread.sleep(pauseMs);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (IOException ignored) {
            // the client closed the connection (a paused download)
        }
    }
}
