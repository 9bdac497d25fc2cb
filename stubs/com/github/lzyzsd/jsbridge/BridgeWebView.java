// Stand-in for lzyzsd JsBridge's WebView (not served by a registry). The page calls native handlers through
// window.nativeBridge.send(handlerName, data, callbackId); native answers and native calls reach the page through
// window.WebViewJavascriptBridge._handleMessageFromNative({handlerName|responseId, data[, callbackId]}).
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private BridgeHandler defaultHandler = new DefaultHandler();
    private long nextCallbackId;

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, "nativeBridge");
    }

    public void registerHandler(String name, BridgeHandler handler) {
        handlers.put(name, handler);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    /** Calls the page's handler {@code name}; its answer comes back through {@code callback}. */
    public void callHandler(String name, String data, CallBackFunction callback) {
        String callbackId = null;
        if (callback != null) {
            callbackId = "native_cb_" + (++nextCallbackId);
            callbacks.put(callbackId, callback);
        }
        dispatch(message("handlerName", name, data, callbackId));
    }

    /** A call from the page: a handler call, or the answer to a native call. */
    @JavascriptInterface
    public void send(String handlerName, String data, String callbackId) {
        main.post(() -> {
            if (callbacks.containsKey(handlerName)) {
                callbacks.remove(handlerName).onCallBack(data);
                return;
            }
            BridgeHandler handler = handlers.containsKey(handlerName) ? handlers.get(handlerName) : defaultHandler;
            handler.handler(data, answer -> {
                if (callbackId != null) {
                    dispatch(message("responseId", callbackId, answer, null));
                }
            });
        });
    }

    private static String message(String key, String value, String data, String callbackId) {
        try {
            JSONObject message = new JSONObject().put(key, value).put("data", data);
            return (callbackId == null ? message : message.put("callbackId", callbackId)).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private void dispatch(String message) {
        evaluateJavascript("window.WebViewJavascriptBridge&&WebViewJavascriptBridge._handleMessageFromNative(" + message + ")", null);
    }
}
