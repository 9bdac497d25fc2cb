package com.galmetra.bean;

/** Progress of an image upload. */
public class UploadCallbackData {
    public int progress;
    public boolean ok;

    public UploadCallbackData(int progress, boolean ok) {
        this.progress = progress;
        this.ok = ok;
    }
}
