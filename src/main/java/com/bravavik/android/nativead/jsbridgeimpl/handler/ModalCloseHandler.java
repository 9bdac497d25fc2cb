/*
 * Relays the page's "modalClose" request with its parameters and the web view's type to the host
 * callback; no reply is sent back.
 */
package com.bravavik.android.nativead.jsbridgeimpl.handler;

import com.bravavik.android.nativead.jsbridge.CallBackFunction;
import com.bravavik.android.nativead.jsbridgeimpl.BaseJsBridgeWebView;
import com.bravavik.android.nativead.jsbridgeimpl.interfaces.H5CallBack;

import org.json.JSONObject;

public class ModalCloseHandler extends JsBridgeHandler {

   public ModalCloseHandler(BaseJsBridgeWebView webView, H5CallBack webViewCallBack) {
      super(webView, webViewCallBack);
   }

   @Override
   public void handle(JSONObject param, CallBackFunction callBackFunction) {
      // Does nothing without a host callback; the reply function argument is unused.
      if (callBack != null) {
         callBack.modalClose(webView.getWebViewType(), param);
      }
   }

   @Override
   public String getActionName() {
      return "modalClose";
   }
}
