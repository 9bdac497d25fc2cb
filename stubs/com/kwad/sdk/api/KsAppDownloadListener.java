// Stand-in for the Kuaishou app-download listener (the stand-in ads download nothing).
package com.kwad.sdk.api;

public interface KsAppDownloadListener {
    void onIdle();
    void onDownloadStarted();
    void onProgressUpdate(int progress);
    void onDownloadFinished();
    void onDownloadFailed();
    void onInstalled();
}
