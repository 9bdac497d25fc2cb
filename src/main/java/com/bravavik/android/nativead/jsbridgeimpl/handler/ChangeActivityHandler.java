/*
 * Forwards the page's "changeActivity" request, with its parameters and the web view's type, to
 * the host callback; nothing is sent back to the page.
 */
package com.bravavik.android.nativead.jsbridgeimpl.handler;

import android.util.Log;

import com.bravavik.android.nativead.jsbridge.CallBackFunction;
import com.bravavik.android.nativead.jsbridgeimpl.BaseJsBridgeWebView;
import com.bravavik.android.nativead.jsbridgeimpl.interfaces.H5CallBack;

import org.json.JSONObject;

public class ChangeActivityHandler extends JsBridgeHandler {

   public ChangeActivityHandler(BaseJsBridgeWebView webView, H5CallBack webViewCallBack) {
      super(webView, webViewCallBack);
   }

   @Override
   public void handle(JSONObject param, CallBackFunction callBackFunction) {
      Log.v(logTag, "====callBack=======");
      // Ignored when no host callback was given; the reply function is never used, and webView is
      // read without a null check.
      if (callBack != null) {
         callBack.changeActivity(webView.getWebViewType(), param);
      }
   }

   @Override
   public String getActionName() {
      return "changeActivity";
   }
}
