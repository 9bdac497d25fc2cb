// Stand-in for the Pangle (CSJ) download-notification controller: there are no downloads to change.
package com.bytedance.sdk.openadsdk;

public final class TTGlobalAppDownloadController {
    public void changeDownloadStatus(int statusKey, long id) { }
    public void removeDownloadTask(long id) { }
}
