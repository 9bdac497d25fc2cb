/*
 * Hands the page's "jumpToLand" request and its parameters to the host callback together with the
 * web view's type; the page receives no reply.
 */
package com.bravavik.android.nativead.jsbridgeimpl.handler;

import com.bravavik.android.nativead.jsbridge.CallBackFunction;
import com.bravavik.android.nativead.jsbridgeimpl.BaseJsBridgeWebView;
import com.bravavik.android.nativead.jsbridgeimpl.interfaces.H5CallBack;

import org.json.JSONObject;

public class JumpToLandHandler extends JsBridgeHandler {

   public JumpToLandHandler(BaseJsBridgeWebView webView, H5CallBack webViewCallBack) {
      super(webView, webViewCallBack);
   }

   @Override
   public void handle(JSONObject param, CallBackFunction callBackFunction) {
      // The request is ignored when no host callback exists; webView is dereferenced without a
      // null check.
      if (callBack != null) {
         callBack.jump2Land(webView.getWebViewType(), param);
      }
   }

   @Override
   public String getActionName() {
      return "jumpToLand";
   }

}
