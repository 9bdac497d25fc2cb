package com.ss.android.socialbase.downloader.impls;

import android.text.TextUtils;

import com.ss.android.socialbase.downloader.downloader.FileNameResolver;
import com.ss.android.socialbase.downloader.ipc.DownloadUtils;

public class TaskKeyGenerator implements FileNameResolver {
    public TaskKeyGenerator() {
    }

    /**
     * Returns 0 if either part or the digest is empty; otherwise the hash code of the digest of
     * "url_savePath".
     */
    @Override
    public int generateTaskHash(String url, String savePath) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(savePath)) {
            String digest = DownloadUtils.computeDigest(String.format("%s_%s", url, savePath));
            if (TextUtils.isEmpty(digest)) {
                return 0;
            }
            return digest.hashCode();
        }
        return 0;
    }
}
