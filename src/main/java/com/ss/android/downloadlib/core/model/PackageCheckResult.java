package com.ss.android.downloadlib.core.model;

/** Whether an app is installed, and in a recent enough version. */
public class PackageCheckResult {
    public static final int STATUS_NOT_INSTALLED = 0;
    public static final int STATUS_INSTALLED = 1;
    public static final int STATUS_VERSION_TOO_LOW = 2;

    private int status = STATUS_NOT_INSTALLED;
    private int versionCode;

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public int getVersionCode() {
        return versionCode;
    }

    /** Installed in a version that satisfies the expected one. */
    public boolean isMatched() {
        return status == STATUS_INSTALLED;
    }
}
