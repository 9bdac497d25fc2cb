package com.ss.android.downloadad.api.model;

import com.ss.android.download.api.download.DownloadEventConfig;

/** The tag and refer of an ad download's events, and whether they are v3 events. */
public class AdDownloadEventConfig implements DownloadEventConfig {
    private final String eventTag;
    private final String eventRefer;
    private final boolean v3Event;

    private AdDownloadEventConfig(Builder builder) {
        eventTag = builder.eventTag;
        eventRefer = builder.eventRefer;
        v3Event = builder.v3Event;
    }

    @Override
    public String getEventTag() {
        return eventTag;
    }

    @Override
    public String getEventRefer() {
        return eventRefer;
    }

    @Override
    public boolean isEnableV3Event() {
        return v3Event;
    }

    public static class Builder {
        private String eventTag;
        private String eventRefer;
        private boolean v3Event;

        public Builder setEventTag(String eventTag) {
            this.eventTag = eventTag;
            return this;
        }

        public Builder setEventRefer(String eventRefer) {
            this.eventRefer = eventRefer;
            return this;
        }

        public Builder setIsV3Event(boolean v3Event) {
            this.v3Event = v3Event;
            return this;
        }

        public AdDownloadEventConfig build() {
            return new AdDownloadEventConfig(this);
        }
    }
}
