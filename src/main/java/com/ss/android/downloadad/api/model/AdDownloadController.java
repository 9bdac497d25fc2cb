package com.ss.android.downloadad.api.model;

import com.ss.android.download.api.download.DownloadController;

/** How an ad download runs: its download and link modes and whether back shows a dialog. */
public class AdDownloadController implements DownloadController {
    private final int downloadMode;
    private final int linkMode;
    private final boolean enableBackDialog;

    private AdDownloadController(Builder builder) {
        downloadMode = builder.downloadMode;
        linkMode = builder.linkMode;
        enableBackDialog = builder.enableBackDialog;
    }

    @Override
    public int getDownloadMode() {
        return downloadMode;
    }

    @Override
    public int getLinkMode() {
        return linkMode;
    }

    @Override
    public boolean isEnableBackDialog() {
        return enableBackDialog;
    }

    public static class Builder {
        private int downloadMode;
        private int linkMode;
        private boolean enableBackDialog;

        public Builder setDownloadMode(int downloadMode) {
            this.downloadMode = downloadMode;
            return this;
        }

        public Builder setLinkMode(int linkMode) {
            this.linkMode = linkMode;
            return this;
        }

        public Builder setEnableBackDialog(boolean enableBackDialog) {
            this.enableBackDialog = enableBackDialog;
            return this;
        }

        public AdDownloadController build() {
            return new AdDownloadController(this);
        }
    }
}
