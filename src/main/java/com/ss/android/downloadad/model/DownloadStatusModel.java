/*
 * Carries a download's status code, progress, paused and completed flags, notification flag, retry
 * count and extra data, exposed through DownloadStatus. It is made either by the public
 * no-argument constructor, which leaves all fields 0, false or null, or by
 * StatusModelBuilder.build(). build() uses a private constructor that copies all nine builder
 * fields. setProgress is the model's only setter; other fields change only by direct assignment to
 * the public fields.
 */
package com.ss.android.downloadad.model;

import com.ss.android.download.core.model.DownloadStatus;

import org.json.JSONObject;

public class DownloadStatusModel implements DownloadStatus {

    public int status;
    public int progress;
    public boolean paused;
    public boolean completed;
    public Object extra;
    public boolean showNotification;
    public int retryCount;
    public JSONObject extraJson;
    public Object tag;

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public int getProgress() {
        return progress;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public boolean isCompleted() {
        return completed;
    }

    public DownloadStatusModel() {
    }

    /**
     * Stores the value as given with no range check, so callers must keep it within whatever scale
     * getProgress readers expect.
     */
    @Override
    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Copies by assignment, so extra, extraJson and tag stay the same objects the builder holds.
     */
    private DownloadStatusModel(final StatusModelBuilder builder) {
        status = StatusModelBuilder.getStatus(builder);
        progress = StatusModelBuilder.getProgress(builder);
        paused = StatusModelBuilder.isPaused(builder);
        completed = StatusModelBuilder.isCompleted(builder);
        extra = StatusModelBuilder.getExtra(builder);
        showNotification = StatusModelBuilder.isShowNotification(builder);
        retryCount = StatusModelBuilder.getRetryCount(builder);
        extraJson = StatusModelBuilder.getExtraJson(builder);
        tag = StatusModelBuilder.getTag(builder);
    }

    /**
     * No field has a non-zero default. retryCount, extraJson and tag have no setter and must be
     * assigned directly before build().
     */
    public static final class StatusModelBuilder {
        public int status;
        public int progress;
        public boolean paused;
        public boolean completed;
        public Object extra;
        public boolean showNotification;
        public int retryCount;
        public JSONObject extraJson;
        public Object tag;


        public StatusModelBuilder() {
        }

        public static Object getTag(StatusModelBuilder builder) {
            return builder.tag;
        }

        public static int getStatus(StatusModelBuilder builder) {
            return builder.status;
        }

        public static int getProgress(StatusModelBuilder builder) {
            return builder.progress;
        }

        public static boolean isPaused(StatusModelBuilder builder) {
            return builder.paused;
        }

        public static boolean isCompleted(StatusModelBuilder builder) {
            return builder.completed;
        }

        public static boolean isShowNotification(StatusModelBuilder builder) {
            return builder.showNotification;
        }

        public static Object getExtra(StatusModelBuilder builder) {
            return builder.extra;
        }

        public static int getRetryCount(StatusModelBuilder builder) {
            return builder.retryCount;
        }

        public static JSONObject getExtraJson(StatusModelBuilder builder) {
            return builder.extraJson;
        }

        /**
         * Returns the same builder unchanged, so it can sit in a call chain without effect.
         */
        @Deprecated
        public StatusModelBuilder setLegacyFlag(boolean flag) {
            //ignore flag
            return this;
        }

        public StatusModelBuilder setStatus(int status) {
            this.status = status;
            return this;
        }

        public StatusModelBuilder setProgress(int progress) {
            this.progress = progress;
            return this;
        }

        public StatusModelBuilder setShowNotification(boolean showNotification) {
            this.showNotification = showNotification;
            return this;
        }

        public StatusModelBuilder setPaused(boolean paused) {
            this.paused = paused;
            return this;
        }

        public StatusModelBuilder setCompleted(boolean completed) {
            this.completed = completed;
            return this;
        }

        public StatusModelBuilder setExtra(Object extra) {
            this.extra = extra;
            return this;
        }

        /**
         * Each call creates a new model from the builder's current fields, so repeated calls give
         * separate snapshots apart from shared object fields.
         */
        public DownloadStatusModel build() {
            return new DownloadStatusModel(this);
        }
    }
}
