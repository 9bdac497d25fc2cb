/*
 * Snapshot of one download's progress that updateFrom refreshes from a downloader DownloadInfo.
 * Snapshots are compared by value.
 */
package com.ss.android.download.api.data;

import android.text.TextUtils;

import java.util.Arrays;

import com.ss.android.socialbase.downloader.exception.DownloadException;
import com.ss.android.socialbase.downloader.info.DownloadInfo;

public class DownloadStatus {

    /**
     * A value of -1 in the id, status and byte fields means updateFrom has never applied an info.
     */
    public long downloadId = -1;
    public int status = -1;
    public long totalBytes = -1;
    public long downloadedBytes = -1;
    public int errorCode = 0;
    public String name;
    public boolean finished;

    /**
     * A null info leaves every field unchanged. Otherwise errorCode is set back to 0 when there is
     * no failure exception, so a code from an earlier update does not linger.
     */
    public void updateFrom(DownloadInfo info) {

        if (info == null) {
            return;
        }

        downloadId = info.getId();
        status = info.getStatus();
        downloadedBytes = info.getCurBytes();
        totalBytes = info.getTotalBytes();
        name = info.getTargetFilePath();

        DownloadException e = info.getFailedException();
        if (e != null) {
            errorCode = e.getErrorCode();
        } else {
            errorCode = 0;
        }

        // Status -3 is the only value that sets finished to true.
        finished = status == -3;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof DownloadStatus && obj != null) {

            DownloadStatus other = (DownloadStatus) obj;

            boolean sameId = (downloadId == other.downloadId);
            boolean sameStatus = (status == other.status);
            boolean sameTotalBytes = (totalBytes == other.totalBytes);
            // A null name and an empty name count as equal to each other.
            boolean sameName = (TextUtils.isEmpty(name) && TextUtils.isEmpty(other.name)) || (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(other.name) && name.equals(other.name));

            // downloadedBytes, errorCode and finished are ignored, so two snapshots at different
            // progress still compare equal.
            return sameId && sameStatus && sameTotalBytes && sameName;
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares.
        return Arrays.hashCode(new Object[]{downloadId, status, totalBytes, name});
    }
}
