// Stand-in for the Pangle (CSJ) ad image (the stand-in ads carry none).
package com.bytedance.sdk.openadsdk;

public interface TTImage {
    String getImageUrl();
    int getWidth();
    int getHeight();
}
