/*
 * Common base for bridge handlers: each subclass names the action it answers in getActionName and
 * does its work in handle. The shared web view and host callback are held here for subclasses to
 * use. callWebHandler lets a handler push JSON text to a named handler in the page.
 */
package com.bravavik.android.nativead.jsbridgeimpl.handler;

import com.bravavik.android.nativead.jsbridge.CallBackFunction;
import com.bravavik.android.nativead.jsbridgeimpl.BaseJsBridgeWebView;
import com.bravavik.android.nativead.jsbridgeimpl.interfaces.H5CallBack;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsBridgeHandler {
    public String logTag;
    public BaseJsBridgeWebView webView;

    public H5CallBack callBack;

    public JsBridgeHandler(BaseJsBridgeWebView webView , H5CallBack webViewCallBack) {
        this.webView = webView;
        this.callBack = webViewCallBack;
        // Tag is the runtime subclass's simple name, so a ModalShowHandler logs as
        // "ModalShowHandler".
        logTag = this.getClass().getSimpleName();
    }

    /**
     * callBackFunction may be null; subclasses that reply check it first.
     */
    public abstract void handle(JSONObject jsonObject, CallBackFunction callBackFunction);

    public void callWebHandler(String handlerName, String data) {
        try {
            // only valid JSON is passed on to the page
            new JSONObject(data);
            // Without a web view, even valid data is silently dropped.
            if (webView != null) {
                // Any answer from the page goes to this empty callback and is discarded.
                webView.callHandler(handlerName, data, new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {

                    }
                });
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public abstract String getActionName();

}
