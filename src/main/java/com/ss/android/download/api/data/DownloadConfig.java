/*
 * Holds app-wide download settings as public strings: app name, user agent, channel, version name
 * and device id. A DownloadConfigBuilder's setters chain by returning the builder, and build()
 * passes the builder to the constructor. The constructor then copies each builder field through
 * the builder's static getters.
 */
package com.ss.android.download.api.data;

public class DownloadConfig {
    /**
     * app Name
     */
    public String appName;
    /**
     * user agent
     */
    public String userAgent = "";
    /**
     * channel
     */
    public String channel;
    /**
     * version name
     */
    public String versionName;
    /**
     * device id
     */
    public String deviceId;

    /**
     * Values are copied when the config is built, so later builder changes do not reach a config
     * that already exists. A null userAgent in the builder replaces the empty-string default.
     */
    public DownloadConfig(DownloadConfigBuilder builder) {
        appName = DownloadConfigBuilder.getAppName(builder);
        userAgent = DownloadConfigBuilder.getUserAgent(builder);
        channel = DownloadConfigBuilder.getChannel(builder);
        versionName = DownloadConfigBuilder.getVersionName(builder);
        deviceId = DownloadConfigBuilder.getDeviceId(builder);
    }

    /**
     * The builder has no setter for channel. Assign its public channel field directly, otherwise
     * the built config's channel stays null.
     */
    public static class DownloadConfigBuilder {
        public String appName;
        public String userAgent;

        public String channel;

        public String versionName;

        public String deviceId;

        public static String getAppName(DownloadConfigBuilder builder) {
            return builder.appName;
        }

        public static String getUserAgent(DownloadConfigBuilder builder) {
            return builder.userAgent;
        }

        public static String getChannel(DownloadConfigBuilder builder) {
            return builder.channel;
        }

        public static String getVersionName(DownloadConfigBuilder builder) {
            return builder.versionName;
        }

        public static String getDeviceId(DownloadConfigBuilder builder) {
            return builder.deviceId;
        }

        public DownloadConfigBuilder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public DownloadConfigBuilder setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public DownloadConfigBuilder setVersionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public DownloadConfigBuilder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        /**
         * Each call creates a new config from the builder's current values, so one builder can
         * produce several configs.
         */
        public DownloadConfig build() {
            return new DownloadConfig(this);
        }
    }
}
