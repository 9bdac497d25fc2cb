package com.galmetra.control.myjsbridge;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.galmetra.network.NetUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A WebView with a two-way bridge. The page calls {@code window.bridge.call(name, data, callbackId)}; the handler
 * registered under that name answers through {@code window.onBridgeCallback(callbackId, data)}. The app calls the
 * page with {@link #callHandler}: {@code window.onBridgeCall(name, data, callbackId)}.
 */
public class BridgeWebView extends WebView {

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private long nextId;
    private String serverUrl;
    private String baiduAppId;
    private BridgeHandler defaultHandler;

    public BridgeWebView(Context context) {
        this(context, null);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), "bridge");
    }

    /** Answers the page's calls that name no registered handler. */
    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void registerHandler(String name, BridgeHandler handler) {
        handlers.put(name, handler);
    }

    /** A handler whose work touches the UI; calls are delivered on the main thread anyway. */
    public void registerUiHandler(String name, BridgeHandler handler) {
        handlers.put(name, handler);
    }

    /** A handler answered only for pages of the app's own server (see {@link #setServerUrl}). */
    public void registerSecureHandler(String name, BridgeHandler handler) {
        handlers.put(name, (data, function) -> {
            String url = getUrl();
            if (serverUrl != null && url != null && sameOrigin(url, serverUrl)) {
                handler.handler(data, function);
            }
        });
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    /** server is a bare host (WebViewFragment passes StringUtils.extractDomain); the page must be on it or a subdomain. */
    private static boolean sameOrigin(String url, String server) {
        String host = Uri.parse(url).getHost();
        return host != null && !server.isEmpty() && (host.equalsIgnoreCase(server)
                || host.regionMatches(true, host.length() - server.length() - 1, "." + server, 0, server.length() + 1));
    }

    public void setBaidu_appid(String baiduAppId) {
        this.baiduAppId = baiduAppId;
    }

    public String getBaidu_appid() {
        return baiduAppId;
    }

    /** Loads the URL, with the common request parameters appended when asked. */
    public void loadUrlWithParams(String url, boolean needParam) {
        loadUrl(needParam ? NetUtils.appendParams(url, NetUtils.getCommonParams(0)) : url);
    }

    public void callHandler(String name, String data, CallBackFunction callback) {
        String id = "";
        if (callback != null) {
            id = "native_" + (++nextId);
            callbacks.put(id, callback);
        }
        String script = "window.onBridgeCall&&window.onBridgeCall(" + JSONObject.quote(name) + ","
                + JSONObject.quote(data == null ? "" : data) + "," + JSONObject.quote(id) + ")";
        main.post(() -> evaluateJavascript(script, null));
    }

    private void answer(String callbackId, String data) {
        if (TextUtils.isEmpty(callbackId)) {
            return;
        }
        String script = "window.onBridgeCallback&&window.onBridgeCallback(" + JSONObject.quote(callbackId) + ","
                + JSONObject.quote(data == null ? "" : data) + ")";
        main.post(() -> evaluateJavascript(script, null));
    }

    private class Bridge {
        @JavascriptInterface
        public void call(String name, String data, String callbackId) {
            main.post(() -> {
                BridgeHandler handler = handlers.containsKey(name) ? handlers.get(name) : defaultHandler;
                if (handler != null) {
                    handler.handler(data, result -> answer(callbackId, result));
                }
            });
        }

        /** The page answers a {@link #callHandler} call. */
        @JavascriptInterface
        public void respond(String callbackId, String data) {
            main.post(() -> {
                CallBackFunction callback = callbacks.remove(callbackId);
                if (callback != null) {
                    callback.onCallBack(data);
                }
            });
        }
    }
}
