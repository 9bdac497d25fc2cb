package com.bravavik.android.nativead.jsbridgeimpl.interfaces;

import org.json.JSONObject;

/** What the ad page asks of the native side; webViewType tells which of the SDK's web views asks. */
public interface H5CallBack {
    void setRewardShow(boolean show);

    void setLandPageShow(boolean show);

    void changeActivity(int webViewType, JSONObject params);

    void initRewardWebView(int webViewType, JSONObject params);

    void jump2Land(int webViewType, JSONObject params);

    void modalClose(int webViewType, JSONObject params);

    void modalShow(int webViewType, JSONObject params);

    void myPrize(int webViewType, JSONObject params);
}
