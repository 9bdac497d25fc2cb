package com.galmetra.control.glideimageview.progress;

/** Told how far an image load has got (GlideImageLoader reports 100 when it ends). */
public interface OnProgressListener {
    void onProgress(boolean isComplete, int percentage, long bytesRead, long totalBytes);
}
