/*
 * Answers the page's "getActInfo" request with the ad's activity, click-report, exposure-report
 * and image URLs. Each non-empty URL from the ad's data is passed through UrlUtils.encodeUrl into
 * a fresh DataBean. That bean is serialized with ParamUtils.toJson and handed to the page's reply
 * function. When there is no ad or it has no data, the page receives an empty string instead.
 */
package com.bravavik.android.nativead.jsbridgeimpl.handler;

import android.util.Log;

import com.bravavik.android.base.util.ParamUtils;
import com.bravavik.android.base.util.StringUtils;
import com.bravavik.android.base.util.UrlUtils;
import com.bravavik.android.nativead.Ad;
import com.bravavik.android.nativead.bean.AdResponseBean;
import com.bravavik.android.nativead.jsbridge.CallBackFunction;
import com.bravavik.android.nativead.jsbridgeimpl.BaseJsBridgeWebView;
import com.bravavik.android.nativead.jsbridgeimpl.interfaces.H5CallBack;

import org.json.JSONObject;

public class ActInfoHandler extends JsBridgeHandler {

    /**
     * Source of the URLs; it may be null, in which case handle replies with an empty string.
     */
    public Ad ad;

    public ActInfoHandler(Ad ad, BaseJsBridgeWebView webView, H5CallBack webViewCallBack) {
        super(webView, webViewCallBack);
        this.ad = ad;
    }

    @Override
    public void handle(JSONObject param, CallBackFunction callBackFunction) {
        Log.v(logTag, "====callBack=======" + callBackFunction);
        // Without a reply function there is nowhere to answer, so the request is dropped without
        // reading the ad.
        if (callBackFunction != null ) {
            if(ad != null && ad.getData() != null) {
                // A new bean is filled rather than passing the ad's own data, so only these four
                // URL fields are copied into the reply.
                AdResponseBean.DataBean dataBean = new AdResponseBean.DataBean();

                if(!StringUtils.isEmpty(ad.getData().getActivityUrl())) {
                    dataBean.setActivityUrl(UrlUtils.encodeUrl(ad.getData().getActivityUrl()));
                }
                if(!StringUtils.isEmpty(ad.getData().getReportClickUrl())) {
                    dataBean.setReportClickUrl(UrlUtils.encodeUrl(ad.getData().getReportClickUrl()));
                }
                if(!StringUtils.isEmpty(ad.getData().getReportExposureUrl())) {
                    dataBean.setReportExposureUrl(UrlUtils.encodeUrl(ad.getData().getReportExposureUrl()));
                }
                if(!StringUtils.isEmpty(ad.getData().getImageUrl())) {
                    dataBean.setImageUrl(UrlUtils.encodeUrl(ad.getData().getImageUrl()));
                }
                // Empty or missing URLs were skipped above and are left unset on the bean before
                // serialization.
                callBackFunction.onCallBack(ParamUtils.toJson(dataBean));
            } else {
                callBackFunction.onCallBack("");
            }
        }
    }

    @Override
    public String getActionName() {
        return "getActInfo";
    }

}
