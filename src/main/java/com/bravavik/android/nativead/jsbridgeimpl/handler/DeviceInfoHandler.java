/*
 * Replies to the page's "getInfo" request with a JSON object holding the SDK version, app name,
 * manufacturer, model and Android ID, built fresh on each call and sent as text.
 */
package com.bravavik.android.nativead.jsbridgeimpl.handler;

import android.os.Build;
import android.util.Log;

import com.bravavik.android.base.util.StringUtils;
import com.bravavik.android.nativead.jsbridge.CallBackFunction;
import com.bravavik.android.nativead.jsbridgeimpl.BaseJsBridgeWebView;
import com.bravavik.android.nativead.jsbridgeimpl.interfaces.H5CallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoHandler extends JsBridgeHandler {

   public DeviceInfoHandler(BaseJsBridgeWebView webView, H5CallBack webViewCallBack) {
      super(webView, webViewCallBack);
   }

   @Override
   public void handle(JSONObject param, CallBackFunction callBackFunction) {
      Log.v(logTag, "====callBack=======");
      // Without a reply function nothing is collected.
      if (callBackFunction != null) {
         try {
            JSONObject obj = new JSONObject();
            // Each value is joined to "" so it becomes a String; a null turns into the text "null"
            // and the key stays present, since org.json's put removes a key whose value is null.
            obj.put("sdkVersion", ""+StringUtils.getSdkVersion());
            obj.put("appName", "" + StringUtils.getAppName());
            obj.put("manufacturer", "" + Build.MANUFACTURER);
            obj.put("model", "" + StringUtils.getModel());
            obj.put("androidId", "" + StringUtils.getAndroidId());
            // The reply goes out only if every put succeeded; on a JSONException the error is
            // printed and the page gets no answer.
            callBackFunction.onCallBack(obj.toString());

         } catch (JSONException e) {
            e.printStackTrace();
         }
      }
   }

   @Override
   public String getActionName() {
      return "getInfo";
   }

}
