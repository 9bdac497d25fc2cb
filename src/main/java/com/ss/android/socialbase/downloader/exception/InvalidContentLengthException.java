package com.ss.android.socialbase.downloader.exception;

/** The server's length disagrees with what the task expects. */
public class InvalidContentLengthException extends DownloadException {
    public InvalidContentLengthException(int errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }
}
