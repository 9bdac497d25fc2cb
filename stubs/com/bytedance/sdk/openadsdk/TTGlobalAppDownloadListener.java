// Stand-in for the Pangle (CSJ) global app-download listener type (the stand-in downloads nothing).
package com.bytedance.sdk.openadsdk;

public interface TTGlobalAppDownloadListener { }
