package com.ss.android.download.api.config;

/**
 * Per-download control hooks; handleError returns true when the implementation dealt with the code
 * itself.
 */
public interface DownloadController {

    /**
     * Set progress.
     *
     * @param progress progress.
     */
    void setProgress(long progress);

    /**
     * Is active?
     *
     * @return true if active.
     */
    boolean isActive();

    /**
     * Reset state.
     */
    void resetState();

    /**
     * Handle error code.
     *
     * @param code  error code.
     * @param name  download file name.
     * @param extra extra.
     * @return true if handled.
     */
    boolean handleError(int code, String name, long extra);
}
