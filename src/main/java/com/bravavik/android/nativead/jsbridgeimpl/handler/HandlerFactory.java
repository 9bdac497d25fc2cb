/*
 * Builds the set of bridge handlers for one web view, all sharing the same web view and host
 * callback given to the constructor. Each createHandlers call makes new handler instances, so
 * handlers are not shared between lists.
 */
package com.bravavik.android.nativead.jsbridgeimpl.handler;

import com.bravavik.android.nativead.Ad;
import com.bravavik.android.nativead.jsbridgeimpl.BaseJsBridgeWebView;
import com.bravavik.android.nativead.jsbridgeimpl.interfaces.H5CallBack;

import java.util.ArrayList;
import java.util.List;

public class HandlerFactory {

    /**
     * Passed unchanged to every handler this factory creates.
     */
    public BaseJsBridgeWebView webView;
    public H5CallBack callBack;

    public HandlerFactory(BaseJsBridgeWebView webView, H5CallBack webViewCallBack){
        this.webView =webView;
        this.callBack =webViewCallBack;
    }

    /**
     * Returns a new list of nine handlers; only the "getActInfo" handler receives the ad, which
     * may be null and then makes that handler reply with an empty string.
     */
    public List<JsBridgeHandler> createHandlers(Ad ad){
        List<JsBridgeHandler> handlerList = new ArrayList<>();
        handlerList.add(new ActInfoHandler(ad, webView, callBack));
        handlerList.add(new ModalCloseHandler(webView, callBack));
        handlerList.add(new ModalShowHandler(webView, callBack));
        handlerList.add(new JumpToLandHandler(webView, callBack));
        handlerList.add(new DeviceInfoHandler(webView, callBack));
        handlerList.add(new MyPrizeHandler(webView, callBack));
        handlerList.add(new ChangeActivityHandler(webView, callBack));
        handlerList.add(new InitRewardWebViewHandler(webView, callBack));
        handlerList.add(new BeforeModalShowHandler(webView, callBack));
        return handlerList;
    }
}
