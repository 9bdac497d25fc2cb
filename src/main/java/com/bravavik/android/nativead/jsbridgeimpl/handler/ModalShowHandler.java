/*
 * Relays the page's "modalShow" request, with its parameters and the web view's type, to the host
 * callback. It then answers the page with the fixed string "close".
 */
package com.bravavik.android.nativead.jsbridgeimpl.handler;

import android.util.Log;

import com.bravavik.android.nativead.jsbridge.CallBackFunction;
import com.bravavik.android.nativead.jsbridgeimpl.BaseJsBridgeWebView;
import com.bravavik.android.nativead.jsbridgeimpl.interfaces.H5CallBack;

import org.json.JSONObject;

public class ModalShowHandler extends JsBridgeHandler {

    public ModalShowHandler(BaseJsBridgeWebView webView, H5CallBack webViewCallBack) {
        super(webView, webViewCallBack);
    }

    @Override
    public void handle(JSONObject param, CallBackFunction callBackFunction) {
        Log.v(logTag, "====callBack======= MoadlShowJsBridgeHandler");

        if (callBack != null) {
            callBack.modalShow(webView.getWebViewType(), param);
        }
        // The reply is sent whether or not a host callback exists, so the page hears back even
        // when the host was not told.
        if (callBackFunction != null ) {
            callBackFunction.onCallBack("close");
        }
    }

    @Override
    public String getActionName() {
        return "modalShow";
    }

}
