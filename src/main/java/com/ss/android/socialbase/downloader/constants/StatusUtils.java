package com.ss.android.socialbase.downloader.constants;

/**
 * Task statuses: 0 idle, 1 prepare, 2 start (6 first start), 3 connected, 4 progress, 5 retry, 7 retry after
 * delay, 8 waiting, 11 delayed; -1 failed, -2 paused, -3 succeeded (-6 first success), -4 canceled, -7 waiting
 * for a delayed retry.
 */
public final class StatusUtils {
    private StatusUtils() {
    }

    /** A task that is in the engine's hands and not finished. */
    public static boolean isActiveStatus(int status) {
        return status == 1 || status == 2 || status == 3 || status == 4 || status == 5 || status == 6
                || status == 7 || status == 8 || status == 11 || status == -7;
    }

    public static boolean isDownloading(int status) {
        return status == 1 || status == 2 || status == 3 || status == 4 || status == 5 || status == 6 || status == 7;
    }

    public static boolean isFailedStatus(int status) {
        return status == -1 || status == -7;
    }

    /** Statuses that the monitor is told of. */
    public static boolean isNotifyStatus(int status) {
        return status == -1 || status == -2 || status == -3 || status == -4 || status == 2 || status == 6;
    }

    /** Statuses that start or end a speed measuring segment. */
    public static boolean shouldResetSpeed(int status) {
        return status == 2 || status == 6 || status < 0;
    }

    public static boolean shouldUpdateTime(int status) {
        return status < 0;
    }
}
