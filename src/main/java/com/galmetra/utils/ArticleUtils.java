package com.galmetra.utils;

import android.text.TextUtils;

import com.galmetra.UMUtils;
import com.galmetra.control.download.FileDownListener;
import com.galmetra.network.NetWorkConfig;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

/** Shared articles: their cover images (kept in the cache ShareUtils reads) and share reports. */
public class ArticleUtils {

    /** The download started last: a later one of the same file while it runs (a cover fetched ahead) hears it. */
    private static BaseDownloadTask last;

    /**
     * Downloads {@code url} to its cache file (NetWorkConfig.getCacheFile) and tells the listener; with no url there is
     * nothing to download.
     */
    public static void downloadFile(String url, FileDownListener listener) {
        if (TextUtils.isEmpty(url)) {
            listener.completed();
            return;
        }
        if (last != null && url.equals(last.getUrl()) && !FileDownloadStatus.isOver(last.getStatus())) {
            last.setListener(listener);
            return;
        }
        last = FileDownloader.getImpl().create(url)
                .setPath(NetWorkConfig.getCacheFile(url).getAbsolutePath())
                .setListener(listener);
        last.start();
    }

    /** Downloads a cover to the cache ahead of a share. */
    public static void downloadCover(String url) {
        downloadFile(url, new FileDownListener());
    }

    /** Reports that article {@code id} was shared to {@code platform} from screen {@code from}. */
    public static void share(String id, String platform, int from) {
        UMUtils.trackEventWithLabel("share_" + platform, id + "_" + from);
    }
}
