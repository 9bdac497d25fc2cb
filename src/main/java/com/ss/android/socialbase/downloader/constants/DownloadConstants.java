package com.ss.android.socialbase.downloader.constants;

import org.json.JSONObject;

public final class DownloadConstants {
    /** Opaque key from the remote settings ("kllk"), kept as given and in upper case. */
    public static String configKey;
    public static String configKeyUpper;
    public static final JSONObject emptyJson = new JSONObject();

    private DownloadConstants() {
    }
}
