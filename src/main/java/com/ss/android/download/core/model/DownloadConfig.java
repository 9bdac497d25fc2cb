package com.ss.android.download.core.model;

import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import com.ss.android.download.api.data.DownloadRequest;
import com.ss.android.download.api.data.DownloadUrl;
import com.ss.android.socialbase.downloader.aidl.FileUriProvider;

/** The config of an ad download. */
public interface DownloadConfig {
    long getAdId();
    String getAdSource();
    DownloadRequest getAppInfo();
    String getAppName();
    List<String> getClickTrackUrls();
    String getDeepLink();
    String getDescription();
    int getDownloadType();
    String getDownloadUrl();
    long getExpireTime();
    JSONObject getExtraJson();
    long getExtraValue();
    Map<String,String> getHeaders();
    String getIconUrl();
    JSONObject getJsonParams();
    String getLogExtra();
    String getLogTag();
    int getMaxRetry();
    DownloadUrl getNetworkConfig();
    int getOpenMode();
    String getOpenUrl();
    String getPackageName();
    FileUriProvider getTaskConfig();
    String getTitle();
    List<String> getTrackUrls();
    boolean isAllowMobileData();
    boolean isForceWifi();
    boolean isInterceptEnabled();
    boolean isPatchMimeEnabled();
    boolean isReady();
    boolean isShowDialog();
    boolean isShowNotification();
}
