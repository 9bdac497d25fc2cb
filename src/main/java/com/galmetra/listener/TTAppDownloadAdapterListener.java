/*
 * Implements the ad SDK's app download listener by logging each download state at error level.
 * Each log line is a fixed Chinese message naming the prompt for that state, from start-download
 * through install-complete. The byte counts, file name and app name are ignored, so subclasses
 * override only the callbacks they need.
 */
package com.galmetra.listener;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.galmetra.control.Logcat;

/**
 * 适配ad listener 解耦
 */
public class TTAppDownloadAdapterListener implements TTAppDownloadListener {

    public static final String TAG = "TTAppDownloadAdapterListener";

    @Override
    public void onIdle() {
        Logcat.tag(TAG).e("onIdle: %s","点击开始下载");
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        Logcat.tag(TAG).e("onDownloadActive: %s","下载中，点击暂停");
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        Logcat.tag(TAG).e("onDownloadPaused: %s","下载暂停，点击继续");
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        Logcat.tag(TAG).e("onDownloadFailed: %s","下载失败，点击重新下载");
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        Logcat.tag(TAG).e("onDownloadFinished: %s","点击安装");
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        Logcat.tag(TAG).e("onInstalled: %s","安装完成，点击图片打开");
    }


}
