package com.ss.android.socialbase.downloader.ipc;

/**
 * The engine's feature switches: one bit each (16, 32, 512, 32768, ...). No config of this
 * code sets them, so all are off.
 */
public final class BufferUtils {
    private static final int switches = 0;

    private BufferUtils() {
    }

    public static boolean isFlagEnabled(int bit) {
        return (switches & bit) == bit;
    }

    public static boolean hasFlag(int bit) {
        return isFlagEnabled(bit);
    }

    public static boolean isFeatureEnabled(int bit) {
        return isFlagEnabled(bit);
    }

    public static boolean isFlagSet(int bit) {
        return isFlagEnabled(bit);
    }

    public static boolean isSwitchOn(int bit) {
        return isFlagEnabled(bit);
    }
}
