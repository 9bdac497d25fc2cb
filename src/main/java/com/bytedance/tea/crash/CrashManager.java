package com.bytedance.tea.crash;

/**
 * The crash reporter's shared state: the host's common params (its device id, once known) and
 * the reporter's own config, which takes the device id over when it appears.
 */
public final class CrashManager {

    private static final CommonParams COMMON_PARAMS = new CommonParams();
    private static final ConfigManager CONFIG_MANAGER = new ConfigManager();

    public static CommonParams getCommonParams() {
        return COMMON_PARAMS;
    }

    public static ConfigManager getConfigManager() {
        return CONFIG_MANAGER;
    }

    /** What the host app tells the reporter. */
    public static final class CommonParams {
        private volatile String deviceId;

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }
    }

    /** The reporter's own settings. */
    public static final class ConfigManager {
        private volatile String deviceId;

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }
    }
}
