package com.ss.android.socialbase.downloader.impls;

import android.text.TextUtils;

import com.ss.android.socialbase.downloader.downloader.FileNameResolver;
import com.ss.android.socialbase.downloader.ipc.DownloadUtils;

public class TaskKeyGenerator implements FileNameResolver {
    public TaskKeyGenerator() {
    }

    /**
     * Returns 0 if either part or the digest is empty; otherwise "a" and "b" hash the digest of
     * "a_b".
     */
    @Override
    public int generateTaskHash(String str, String str2) {
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
            String digest = DownloadUtils.computeDigest(String.format("%s_%s", str, str2));
            if (TextUtils.isEmpty(digest)) {
                return 0;
            }
            return digest.hashCode();
        }
        return 0;
    }
}
