/*
 * Forwards the page's "myPrize" request with its parameters and the web view's type to the host
 * callback; the page gets no reply.
 */
package com.bravavik.android.nativead.jsbridgeimpl.handler;

import android.util.Log;

import com.bravavik.android.nativead.jsbridge.CallBackFunction;
import com.bravavik.android.nativead.jsbridgeimpl.BaseJsBridgeWebView;
import com.bravavik.android.nativead.jsbridgeimpl.interfaces.H5CallBack;

import org.json.JSONObject;

public class MyPrizeHandler extends JsBridgeHandler {

   public MyPrizeHandler(BaseJsBridgeWebView webView, H5CallBack webViewCallBack) {
      super(webView, webViewCallBack);
   }

   @Override
   public void handle(JSONObject param, CallBackFunction callBackFunction) {
      Log.v(logTag, "====callBack=======");
      // Ignored when no host callback was given; webView must be non-null since its type is read.
      if (callBack != null) {
         callBack.myPrize(webView.getWebViewType(), param);
      }
   }

   @Override
   public String getActionName() {
      return "myPrize";
   }

}
