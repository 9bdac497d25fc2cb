// Stand-in for the Baidu Mobads content-feed item: an ad item with no content; a click reports to the feed's listener.
package com.baidu.mobads.nativecpu;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class IBasicCPUData {
    private final NativeCPUManager.CPUAdListener listener;

    IBasicCPUData(NativeCPUManager.CPUAdListener listener) { this.listener = listener; }

    public String getType() { return "ad"; }
    public String getTitle() { return null; }
    public String getAuthor() { return null; }
    public String getBrandName() { return null; }
    public String getUpdateTime() { return null; }
    public int getPlayCounts() { return 0; }
    public List<String> getImageUrls() { return new ArrayList<>(); }
    public List<String> getSmallImageUrls() { return new ArrayList<>(); }
    public String getThumbUrl() { return null; }
    public boolean isDownloadApp() { return false; }
    public String getAppPackageName() { return null; }
    public String getAppVersion() { return null; }
    public String getAppPublisher() { return null; }
    public String getAppPrivacyUrl() { return null; }
    public String getAppPermissionUrl() { return null; }

    public void onImpression(View view) { }

    public void handleClick(View view) { listener.onAdClick(); }
}
