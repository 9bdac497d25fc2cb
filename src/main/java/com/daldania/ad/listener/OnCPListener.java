/*
 * Interstitial ad callbacks: success and exposure carry the AdData, close carries nothing, and
 * failure carries a code and a message.
 */
package com.daldania.ad.listener;

import com.daldania.ad.model.AdData;

/**
 * 插屏广告监听
 */
public interface OnCPListener {
    void onCPSuccess(AdData parameters); //播放成功

    void onCPShow(AdData parameters); //广告曝光

    void onAdClose(); //广告被关闭

    void onError(int code, String msg); //广告播放失败
}
