/*
 * Sets the host's display flags just before the page shows either a modal or a landing page,
 * chosen by the request's "type" field; the page gets no reply.
 */
package com.bravavik.android.nativead.jsbridgeimpl.handler;

import com.bravavik.android.nativead.jsbridge.CallBackFunction;
import com.bravavik.android.nativead.jsbridgeimpl.BaseJsBridgeWebView;
import com.bravavik.android.nativead.jsbridgeimpl.interfaces.H5CallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class BeforeModalShowHandler extends JsBridgeHandler {


    public BeforeModalShowHandler(BaseJsBridgeWebView webView, H5CallBack webViewCallBack) {
        super(webView, webViewCallBack);
    }

    @Override
    public void handle(JSONObject jsonObject, CallBackFunction callBackFunction) {
        // With no host callback there are no flags to set.
        if( callBack == null )
            return;
        try {
            // getString throws JSONException when "type" is absent; it is caught below and both
            // flags stay unchanged.
            String type = jsonObject.getString("type");
            // The flags are always set as opposites: "modal" gives reward shown true and land page
            // false, "landpage" the reverse, and any other value changes neither.
            if( type.equals("modal")){
                callBack.setRewardShow(true);
                callBack.setLandPageShow(false);
            }else if(type.equals("landpage")) {
                callBack.setLandPageShow(true);
                callBack.setRewardShow(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getActionName() {
        return "beforeModalShow";
    }

}
