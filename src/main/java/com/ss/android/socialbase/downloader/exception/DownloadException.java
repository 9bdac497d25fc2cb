package com.ss.android.socialbase.downloader.exception;

import android.os.Parcel;
import android.os.Parcelable;

/** A failed download step: an error code of the 1000 range and a message; it crosses processes as a Parcel. */
public class DownloadException extends Exception implements Parcelable {
    private final int errorCode;
    private final String errorMessage;

    public DownloadException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public DownloadException(int errorCode, Throwable cause) {
        this(errorCode, cause == null ? null : cause.toString());
        initCause(cause);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "DownloadException{errorCode=" + errorCode + ", errorMessage='" + errorMessage + "'}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(errorCode);
        dest.writeString(errorMessage);
    }

    public static final Creator<DownloadException> CREATOR = new Creator<DownloadException>() {
        @Override
        public DownloadException createFromParcel(Parcel in) {
            return new DownloadException(in.readInt(), in.readString());
        }

        @Override
        public DownloadException[] newArray(int size) {
            return new DownloadException[size];
        }
    };
}
