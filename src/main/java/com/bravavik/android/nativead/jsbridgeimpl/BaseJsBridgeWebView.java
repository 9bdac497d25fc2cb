package com.bravavik.android.nativead.jsbridgeimpl;

import android.content.Context;
import android.webkit.WebView;

import com.bravavik.android.nativead.jsbridge.CallBackFunction;

import org.json.JSONObject;

/** The SDK's web view for ad pages; native code calls page handlers (window functions) by name. */
public class BaseJsBridgeWebView extends WebView {
    private final int webViewType;

    public BaseJsBridgeWebView(Context context, int webViewType) {
        super(context);
        this.webViewType = webViewType;
        getSettings().setJavaScriptEnabled(true);
    }

    public int getWebViewType() {
        return webViewType;
    }

    /** Calls window[handlerName](data) in the page; its return value comes back to callBack. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        String script = "(function(){var h=window[" + JSONObject.quote(handlerName) + "];"
                + "return h?h(" + JSONObject.quote(data) + "):null;})()";
        evaluateJavascript(script, value -> {
            if (callBack != null) {
                callBack.onCallBack(value);
            }
        });
    }
}
